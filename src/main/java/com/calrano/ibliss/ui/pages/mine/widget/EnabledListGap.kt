/*
 * Supplies a lazy-list item lambda that draws nothing but a fixed vertical gap.
 */
package com.calrano.ibliss.ui.pages.mine.widget

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object EnabledListGap {
  /**
   * Only the height is set, so the item adds 15 dp of empty space.
   */
  public val enabledListGap: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(15.dp))
  }
}
