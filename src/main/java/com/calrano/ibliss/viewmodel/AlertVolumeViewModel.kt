/*
 * Keeps an alert volume level and a follow-music flag in step between a Bluetooth device,
 * preferences stored under "ibliss_ble_info", and Orbit UI state. Stored values seed the state,
 * and device replies then replace them. After every device read or write of the volume, the reply
 * is floored at 1, saved to preferences, and the follow-music flag is reread and saved. If the
 * client or a reply is missing, only the flag is reread.
 */
package com.calrano.ibliss.viewmodel

import androidx.lifecycle.ViewModel
import com.calrano.ibliss.model.BleRepository
import com.calrano.ibliss.model.SpRepository
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.rx2.asFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class AlertVolumeViewModel : ViewModel(), ContainerHost<AlertVolumeState, AlertVolumeEffect>, KoinComponent {
    private val repository: BleRepository by inject()
    private val spRepository: SpRepository by inject()


    override val container: Container<AlertVolumeState, AlertVolumeEffect> =
        container(AlertVolumeState())

    init {
        loadVolumeSp()
        volumeStream()
        loadVolumeFromBle()
    }

    /**
     * Until the device answers, absent preferences give sync on and volume 1.0.
     */
    fun loadVolumeSp() = intent {
        val sp = spRepository.getSp("ibliss_ble_info")
        reduce {
            state.copy(
                volumeSync = sp.getBoolean("alert_volume_sync", true),
                volume = sp.getFloat("alert_volume", 1.0f)
            )
        }
    }

    /**
     * Each emission only triggers a fresh device read, and its own value is ignored. With no
     * client, nothing is collected.
     */
    fun volumeStream() = intent {
        (repository.bleClient ?: return@intent).volumeStream()?.asFlow()
            ?.collect { loadVolumeFromBle() }
    }

    fun loadSyncFromBle() = intent {
        val followMusic = (repository.bleClient ?: return@intent)
            .soundFollowMusic?.awaitFirst() ?: return@intent
        reduce {
            state.copy(volumeSync = followMusic.isFollow)
        }
        spRepository.getEdit("ibliss_ble_info")
            .putBoolean("alert_volume_sync", followMusic.isFollow)
            .apply()
    }

    fun loadVolumeFromBle() = intent {
        val bleVolume = (repository.bleClient ?: run {
            loadSyncFromBle()
            return@intent
        }).soundVolume?.awaitFirst() ?: run {
            loadSyncFromBle()
            return@intent
        }

        reduce {
            // A device value of 0 becomes 1.0 in state, while 5 stays 5.0.
            state.copy(volume = bleVolume.value.toFloat().coerceAtLeast(1f))
        }
        sendVolumeToSp()
        loadSyncFromBle()
    }

    /**
     * This only changes UI state. Nothing reaches the device or preferences until sendVolumeToBle
     * runs.
     */
    fun changeVolume(volume: Float) = intent {
        reduce { state.copy(volume = volume) }
    }

    /**
     * The float is truncated by toInt, so 7.9 is sent as 7. The device's reply, not the requested
     * value, becomes the new state.
     */
    fun sendVolumeToBle() = intent {
        val bleVolume = (repository.bleClient ?: run {
            loadSyncFromBle()
            return@intent
        }).setSoundVolume(state.volume.toInt())?.awaitFirst() ?: run {
            loadSyncFromBle()
            return@intent
        }

        reduce {
            state.copy(volume = bleVolume.value.toFloat().coerceAtLeast(1f))
        }
        sendVolumeToSp()
        loadSyncFromBle()
    }

    fun toggleVolumeSync() = intent {
        sendVolumeSyncToBle()
    }

    fun sendVolumeSyncToBle() = intent {
        // This sends the inverse of the current flag. With no reply, the old flag stays in state
        // and decides the branch below.
        repository.bleClient?.setSoundFollowMusic(!state.volumeSync)?.awaitFirst()
            ?.let { reduce { state.copy(volumeSync = it.isFollow) } }
        if (state.volumeSync) {
            loadVolumeFromBle()
        } else {
            // With sync turned off the device is set to a fixed volume level
            (repository.bleClient ?: run {
                loadVolumeFromBle()
                return@intent
            }).setSoundVolume(8)?.awaitFirst()
                ?.let { reduce { state.copy(volume = it.value.toFloat()) } }
            // The reread floors and saves the device volume, which the line above stored without
            // the floor.
            loadVolumeFromBle()
        }
    }

    fun sendVolumeToSp() = intent {
        spRepository.getEdit("ibliss_ble_info")
            .putFloat("alert_volume", state.volume)
            .apply()
    }
}
