/*
 * Exposes WidgetPage, called with no arguments, as a composable lambda value.
 */
package com.calrano.ibliss.ui.pages.mine.widget

import androidx.compose.runtime.Composable

internal object WidgetPageEntry {
  public val widgetPage: @Composable () -> Unit = {
    WidgetPage()
  }
}
