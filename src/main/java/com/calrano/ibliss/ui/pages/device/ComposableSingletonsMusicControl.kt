package com.calrano.ibliss.ui.pages.device

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsMusicControl {
    /**
     * Uses the bare Modifier, adding no size or padding.
     */
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        MusicControl(Modifier)
    }
}
