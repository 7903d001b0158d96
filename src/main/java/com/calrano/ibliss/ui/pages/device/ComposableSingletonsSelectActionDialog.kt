package com.calrano.ibliss.ui.pages.device

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSelectActionDialog {
    /**
     * Calls the dialog with no arguments, through one shared instance.
     */
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        SelectActionDialog()
    }
}
