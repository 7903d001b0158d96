/*
 * Keeps one MusicState for a music screen in step with a media repository and a BLE client, and
 * sends user actions back to them. Each method runs inside an Orbit intent, and state changes go
 * through reduce. Init starts the media and BLE collectors and then initService. The media stream,
 * the BLE volume stream, getVol and the volume slider all write currentVol, so whichever runs last
 * wins.
 */
package com.calrano.ibliss.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import com.calrano.ibliss.model.BleRepository
import com.calrano.ibliss.model.MediaRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.awaitFirst
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class MediaViewModel : ViewModel(), ContainerHost<MusicState, MusicSideEffect>, KoinComponent {

    private val TAG = "MediaViewModel"
    private val repository: MediaRepository by inject()
    private val bleRepository: BleRepository by inject()

    override val container: Container<MusicState, MusicSideEffect> = container<MusicState, MusicSideEffect>(MusicState())


    private var lastBleSetTime = 0L
    /**
     * Each intent runs in its own coroutine, so a collector that never finishes does not block the
     * calls after it.
     */
    init {
        Log.d(TAG,"MediaViewModel init")
        mediaStream()
        musicInfoStream()

        volumeStream()

        initService()
    }

    fun mediaStream() = intent {
        Log.d(TAG, "mediaStream")

        repository.loadAsLiveData().asFlow().collectLatest { data ->
            reduce {
                // Null title and artist become empty strings, and null volumes become 0.
                state.copy(
                    playing = data.playing,
                    musicName = data.title ?: "",
                    musicArtist = data.artist ?: "",
                    duration = data.duration ,
                    position = data.position.toDouble() ,
                    currentVol =  data.currentVol?:0 ,
                    maxVol = data.maxVol?:0

                )
            }

            // This is posted on every emission, even when playing has not changed.
            postSideEffect(MusicSideEffect.StateChanged(data.playing))

        }
        // This runs only if the flow ends normally. Cancellation skips it.
        Log.d(TAG, "mediaStream collect end")
    }

    fun musicInfoStream() = intent{
        Log.d(TAG, "stream")

        // If bleClient is null, nothing is subscribed and the intent ends. It is not retried
        // later.
        bleRepository.bleClient?.musicInfoStream()?.asFlow()?.collectLatest { musicInfo ->
            System.out.print(musicInfo.value)
            System.out.print(musicInfo.type)
        }

    }

    fun initService() = intent {
        repository.initService()
    }

    val playList = listOf(
        mapOf("musicName" to "一路向北","musicArtist" to "周杰伦"),
        mapOf("musicName" to "七里香","musicArtist" to "周杰伦"),
        mapOf("musicName" to "十年","musicArtist" to "陈奕迅"),
        mapOf("musicName" to "人间烟火","musicArtist" to "程响"),
        mapOf("musicName" to "如愿","musicArtist" to "王菲"),
        mapOf("musicName" to "红豆","musicArtist" to "王菲")
    )

    fun playOrStop() = intent {
        // The toggle shows at once, and the next media emission overwrites it with the
        // repository's value.
        reduce {
            state.copy(playing = !state.playing)
        }
        repository.playOrStop()
    }

    fun previous() = intent {

        repository.previous()

    }

    fun next() = intent {
        repository.next()
    }

    fun getVol() = intent {
        bleRepository.bleClient?.getVolume()?.awaitFirst()?.let {
            // A BLE value is stored first, then the reduce below replaces it with the repository's
            // volume.
            reduce {
                state.copy(currentVol = it.value)
            }
        }
        reduce {
            state.copy(
                currentVol = repository.getVol(),
                maxVol = repository.getMaxVol()
            )
        }
    }



    fun changeVolProgress(vol: Float) = intent {
        // vol is a fraction of maxVol, and toInt truncates: 0.55 × 15 = 8.25 becomes 8. Only state
        // changes here, not the device.
        reduce {
            state.copy(
                currentVol = (vol*state.maxVol).toInt()
            )
        }
    }

    fun notifyVolProgress() = intent {
        changeVolBle()
    }


    fun changeVolBle() = intent {

        // This sends whatever currentVol holds when it runs and suspends until the first reply.
        bleRepository.bleClient?.setVolume(state.currentVol)?.awaitFirst()

    }



    fun volumeStream() = intent {
        Log.d(TAG, "stream")

        bleRepository.bleClient?.volumeStream()?.asFlow()?.collectLatest { volume ->
            reduce {
                // Device reports overwrite any local slider value.
                state.copy(currentVol = volume.value)
            }
        }
    }

    fun changePosition(position: Float) = intent {
        reduce {
            // The position is a fraction times duration: 0.25 × 200000 = 50000, which is then
            // passed to seekTo.
            state.copy(position = position*state.duration)
        }
        repository.seekTo(state.position.toLong())
    }

    override fun onCleared() {
        Log.d(TAG,"MediaViewModel Cleared")
        super.onCleared()
    }

}
