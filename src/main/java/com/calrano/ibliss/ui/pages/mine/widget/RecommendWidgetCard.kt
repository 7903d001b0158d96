package com.calrano.ibliss.ui.pages.mine.widget

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object RecommendWidgetCard {
  /**
   * Card inset 24 dp left and right and 18 dp from the item above. Padding comes before
   * fillMaxWidth, so the card spans the list width minus 48 dp. Its body is recommendWidgetTitle.
   */
  public val recommendWidgetCard: @Composable LazyItemScope.() -> Unit = {
    Surface(
      modifier = Modifier
          .padding(start = 24.dp, top = 18.dp, end = 24.dp)
          .fillMaxWidth(),
      shape = RoundedCornerShape(10.dp),
      color = Color(color = 0xFFF5F6F7),
      content = WidgetPageItems.recommendWidgetTitle,
    )
  }
}
