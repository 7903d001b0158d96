package com.calrano.ibliss.ui.widgets

import androidx.compose.runtime.Composable

// Content that draws nothing
val NormalSnackbarEmpty: @Composable () -> Unit = {
}
