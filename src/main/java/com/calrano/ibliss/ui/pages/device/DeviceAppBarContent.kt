/*
 * Top-level composable lambda that draws AppBar, for passing as a slot.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.runtime.Composable

val deviceAppBarContent: @Composable () -> Unit = { AppBar() }
