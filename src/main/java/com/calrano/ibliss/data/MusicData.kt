/*
 * Track text, play state, duration, position and volume; the text and volume fields may be null.
 */
package com.calrano.ibliss.data

data class MusicData(
    val artist: String?, val title: String?, val subtitle: String?, val lrc: String?,
    val playing: Boolean, val duration: Double, val position: Long, val player: String?,
    val currentVol: Int?, val maxVol: Int?
)
