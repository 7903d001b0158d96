/*
 * Top-level composable lambda that shows DevicePage, for passing as content.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.runtime.Composable

val devicePageContent: @Composable () -> Unit = { DevicePage() }
