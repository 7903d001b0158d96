/*
 * Renders NormalSnackbar with one hardcoded literal string as its only argument.
 */
package com.calrano.ibliss.ui.widgets

import androidx.compose.runtime.Composable

val NormalSnackbarPreview: @Composable () -> Unit = {
    NormalSnackbar("手机蓝牙未开启")
}
