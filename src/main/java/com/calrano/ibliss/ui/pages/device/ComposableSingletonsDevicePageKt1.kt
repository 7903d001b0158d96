package com.calrano.ibliss.ui.pages.device

import androidx.compose.runtime.Composable

/**
 * A top-level val is created once, so every use gets the same AppBar lambda.
 */
val ComposableSingletonsDevicePageKt1: @Composable () -> Unit = { AppBar() }
