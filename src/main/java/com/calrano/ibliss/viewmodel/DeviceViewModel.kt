/*
 * Drives the earphone device screen with Orbit MVI, keeping one DeviceState and reading from
 * injected Bluetooth, database and media repositories. Each public action runs as an intent that
 * awaits a repository result and then reduces the state, or calls a helper of the same name that
 * takes the intent scope. Saved history devices load once when the model is built and again after
 * a delete. Touch-gesture settings are shown as list positions and mapped to and from TouchMode
 * here.
 */
package com.calrano.ibliss.viewmodel

import androidx.lifecycle.ViewModel

import com.calrano.earphonesdk.data.TouchMode
import com.calrano.earphonesdk.notify.TouchType
import com.calrano.ibliss.R
import com.calrano.ibliss.data.db.HistoryDevice
import com.calrano.ibliss.model.BleRepository
import com.calrano.ibliss.model.DbRepository
import com.calrano.ibliss.model.MediaRepository

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.reactive.awaitFirst
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.awaitFirst

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class DeviceViewModel : ViewModel(), ContainerHost<DeviceState, DeviceSideEffect>, KoinComponent {

    /**
     * Starts from a default DeviceState, so the screen renders before the first reduce.
     */
    override val container = container<DeviceState, DeviceSideEffect>(DeviceState())

    internal val repository: BleRepository by inject()
    private val dbRepository: DbRepository by inject()
    private val mediaRepository: MediaRepository by inject()

    init {
        refreshHistoryDevice()
    }

    fun refreshHistoryDevice() =
        intent {
            // awaitFirst takes a single emission, so later database changes are not observed until
            // this is called again.
            val result = dbRepository.db.historyDeviceDao().getAll().awaitFirst()
            reduce {
                HistoryDevicesReducer(result)(this)
            }
        }

    fun getPower() = intent {
        // With no connected client the chain yields null and the state is left as it was.
        val power = repository.bleClient?.power?.awaitFirst()
        power?.let {
            reduce {
                GetPowerReducer(power)(this)
            }
        }
    }

    fun toggleSelectEarphoneDialog() =
        intent {
            toggleSelectEarphoneDialogIntent()
        }

    fun toggleMusicNotOpenDialog() =
        intent {
            toggleMusicNotOpenDialogIntent()
        }


    fun toggleBlePermissonNotOpen() = intent {
        toggleBlePermissonNotOpenIntent()
    }

    fun toggleLocationPermissionNotOpen() = intent {
        toggleLocationPermissionNotOpenIntent()
    }

    fun toggleSleepMode() =
        intent {
            // Requests the opposite of the current flag, but the reducer receives the client's
            // reply rather than the requested value.
            val setSleepMode = repository.bleClient?.setSleepMode(!state.sleepModeOpen)?.awaitFirst()
            setSleepMode?.let {
                reduce {
                    SleepModeReducer(setSleepMode)(this)
                }
            }
        }

    fun openMusicFab() =
        intent {
            val musicData = mediaRepository.musicData.value
            // Null music data counts as duration 0.0, so the fab opens only while a track with a
            // positive length is known and is closed otherwise.
            if ((musicData?.duration ?: 0.0) > 0.0) {
                reduce {
                    OpenMusicFabReducer(this)
                }
            } else {
                closeMusicFab()
            }

        }

    fun closeMusicFab() =
        intent {
            closeMusicFab()
        }

    fun openActionSelectDialog(touchIndex: Int, earIndex: Int) =
        intent {
            openActionSelectDialog(touchIndex, earIndex)
        }

    fun toggleActionSelectDialog() =
        intent {
            toggleActionSelectDialogIntent()
        }

    fun refreshBleAction() =
        intent {
            // collectLatest keeps this intent alive as long as the touch stream emits, and each
            // new event cancels work still running for the previous one.
            repository.bleClient?.touch?.asFlow()?.collectLatest {
                refreshBleAction(this@DeviceViewModel, it)
            }
        }

    fun setSelectedActions(touchType: TouchType, earIndex: Int, actionIndex: Int) =
        intent {
            selectedActions(this@DeviceViewModel, touchType, earIndex, actionIndex)
        }

    fun getTouchMode(index: Int): TouchMode {
        // Maps a list position to a TouchMode ordinal. For example, position 0 gives ordinal 4 and
        // position 5 gives ordinal 0. Positions outside 0..5 fall back to ordinal 1.
        val value = when (index) {
            0 -> 4
            1 -> 3
            2 -> 2
            3 -> 5
            4 -> 1
            5 -> 0
            else -> 1
        }
        return TouchMode.values()[value]
    }

    fun getIndexFromTouchMode(touchMode: TouchMode): Int {
        // Inverse of getTouchMode, but keyed on TouchMode.value rather than the ordinal. For
        // example, value 5 gives position 3, and getTouchMode(3) returns ordinal 5. Unlisted
        // values give position 0.
        return when (touchMode.value) {
            0 -> 5
            1 -> 4
            5 -> 3
            2 -> 2
            3 -> 1
            4 -> 0
            else -> 0
        }
    }

    fun selectTab(selectedTab: Int) =
        intent {
            selectTab(selectedTab)
        }


    val labels = listOf(
        R.string.switch_status,
        R.string.switch_system
    )

    /**
     * Each entry's position here is the action index used by defaultActions and
     * setSelectedActions.
     */
    val actions = listOf(
        R.string.action_play_or_pause,
        R.string.action_music_previous,
        R.string.action_music_next,
        R.string.action_voice_assistant,
        R.string.action_volume_add,
        R.string.action_volume_reduce,
    )

    val actionLabels = listOf(
        R.string.label_single_touch,
        R.string.label_double_touch,
        R.string.label_three_touch,
        R.string.label_long_touch
    )

    /**
     * Holds one two-element list per actionLabels entry, each element an index into actions. For
     * example, the double-touch row [1, 2] maps to previous track and next track.
     */
    val defaultActions = listOf(
        listOf(0, 0),
        listOf(1, 2),
        listOf(3, 3),
        listOf(3, 3)
    )

    fun deleteHistoryDevice(historyDevice: HistoryDevice) =
        intent {
            // Deletes first and then refreshes, so the reloaded list no longer contains the
            // removed device.
            dbRepository.db.historyDeviceDao()
                .deleteDevices(listOf(historyDevice))
            refreshHistoryDevice()
        }

    fun normarSnackBar(message: String) =
        intent {
            normarSnackBar(message)
        }


}
