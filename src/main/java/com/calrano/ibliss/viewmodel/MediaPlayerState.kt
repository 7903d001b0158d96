/*
 * Media player screen state: the volume and bottom sheet flags, both closed by default.
 */
package com.calrano.ibliss.viewmodel

data class MediaPlayerState(
    val volumeOpen: Boolean = false,
    val bottomSheetOpen: Boolean = false,
)
