/*
 * Renders FindConnectDeviceGuideDialog with no arguments, the same body as
 * FindConnectDeviceGuideDialogPreview.
 */
package com.calrano.ibliss.ui.widgets

import androidx.compose.runtime.Composable

val FindConnectDeviceGuideDialogPreviewAlt: @Composable () -> Unit = {
    FindConnectDeviceGuideDialog()
}
