/*
 * Holds a JVM-static composable lambda that shows SelectActionDialog with default arguments.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.runtime.Composable

internal object SelectActionDialogSlots {
    @JvmField
    val defaultSelectActionDialog: @Composable () -> Unit = {
        SelectActionDialog()
    }
}
