/*
 * Draws a thin divider line in a fixed colour as one lazy-list item within a VoicePage section.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Divider inside a section of VoicePage's list
internal object SectionDivider {

  @Composable
  operator fun invoke(itemScope: LazyItemScope) {
    val dividerColor: Color = Color(0xFFF0F1F2)
    // At 0.5 dp, a screen density of 2 gives exactly one physical pixel.
    Divider(thickness = 0.5.dp, color = dividerColor)
  }

}
