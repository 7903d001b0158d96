/*
 * Renders LocationNotOpenDialog, called with no arguments, as a composable lambda value.
 */
package com.calrano.ibliss.ui.widgets

import androidx.compose.runtime.Composable

val LocationNotOpenDialogPreview: @Composable () -> Unit = {
    LocationNotOpenDialog()
}
