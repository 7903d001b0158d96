/*
 * A single side effect that reports whether playback is now playing or stopped.
 */
package com.calrano.ibliss.viewmodel

sealed class MusicSideEffect {
    class StateChanged(val isPlaying: Boolean) : MusicSideEffect()
}
