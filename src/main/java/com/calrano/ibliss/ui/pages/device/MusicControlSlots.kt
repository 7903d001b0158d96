/*
 * Holds a JVM-static composable lambda that draws MusicControl with an empty Modifier.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object MusicControlSlots {
    @JvmField
    val defaultMusicControl: @Composable () -> Unit = {
        MusicControl(Modifier)
    }
}
