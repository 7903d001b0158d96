/*
 * Top-level composable lambda that draws the index-tab BottomBar as a slot.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.runtime.Composable
import com.calrano.ibliss.ui.pages.index_tab.BottomBar

val deviceBottomBarContent: @Composable () -> Unit = { BottomBar() }
