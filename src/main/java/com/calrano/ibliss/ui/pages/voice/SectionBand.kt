/*
 * Draws the full-width 8 dp grey band that separates sections of the voice page list. It is a flat
 * Surface whose inner content comes from the bandContent slot on VoicePageSlots.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// The 8 dp grey band between the sections of VoicePage's list
internal object SectionBand {

  @Composable
  operator fun invoke(itemScope: LazyItemScope) {
    Surface(
        modifier = Modifier
          .fillMaxWidth()
          .height(8.dp),
        color = Color(0xFFF0F1F2),
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
      ) {
      // bandContent wraps EmptyBandContent, which emits nothing, so only the band's fill colour
      // shows.
      VoicePageSlots.bandContent()
    }
  }

}
