package com.calrano.ibliss.ui.pages.mine.widget

import androidx.compose.runtime.Composable

internal object ComposableSingletonsWidgetPageKt15 {
  /**
   * One shared lambda that renders WidgetPage, created once when the object loads.
   */
  public val lambda_22: @Composable () -> Unit = {
    WidgetPage()
  }
}
