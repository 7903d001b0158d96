/*
 * Holds a composable lambda whose body is empty, so it draws nothing.
 */
package com.calrano.ibliss.ui.pages.mine.widget

import androidx.compose.runtime.Composable

internal object BlankEnabledContent {
  public val blankEnabledContent: @Composable () -> Unit = {
  }
}
