package com.calrano.ibliss.ui.pages.mine.widget

import androidx.compose.runtime.Composable

internal object ComposableSingletonsWidgetPageKt17 {
  /**
   * Renders nothing; one shared instance serves wherever an empty content slot is passed.
   */
  public val lambda_4: @Composable () -> Unit = {
  }
}
