/*
 * Playback and volume state for the music screen; by default it is paused at position 0.0 of a
 * 10,000,000.0 duration, with maxVol 127 and isSync true.
 */
package com.calrano.ibliss.viewmodel

data class MusicState(
    val playing: Boolean = false,
    val musicName: String = "一路向北",
    val musicArtist: String = "周杰伦",
    val duration: Double = 10000.0*1000,
    val position: Double = 0.0,
    val maxVol: Int = 127,
    val currentVol: Int = 0,
    val systemVol: Int = 0,
    val systemMaxVol: Int = 0,
    val isSync: Boolean = true
)
