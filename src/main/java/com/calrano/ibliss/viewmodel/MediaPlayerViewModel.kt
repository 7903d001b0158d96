/*
 * Keeps the media player screen's state in an Orbit container, and each public function starts an
 * intent whose reduce flips one boolean flag.
 */
package com.calrano.ibliss.viewmodel

import androidx.lifecycle.ViewModel
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class MediaPlayerViewModel: ViewModel(), ContainerHost<MediaPlayerState, MediaPlayerEffect> {

    /**
     * Starts from the MediaPlayerState defaults; reduce copies the state, so only the toggled
     * field changes, and calling a toggle twice restores it.
     */
    override val container: Container<MediaPlayerState, MediaPlayerEffect> = container(MediaPlayerState())

    fun toggleVolumeOpen() = intent {
        reduce {
            state.copy(volumeOpen = !state.volumeOpen)
        }
    }

    fun toggleBottomSheetOpen() = intent {
        reduce {
            state.copy(bottomSheetOpen = !state.bottomSheetOpen)
        }
    }

}
