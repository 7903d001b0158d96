/*
 * Holds a composable lambda whose body is empty, so it draws nothing.
 */
package com.calrano.ibliss.ui.pages.mine.widget

import androidx.compose.runtime.Composable

internal object BlankRecommendContent {
  public val blankRecommendContent: @Composable () -> Unit = {
  }
}
