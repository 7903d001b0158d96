/*
 * Draws the game-mode switch thumb as a fixed 24 dp circle whose inner content comes from
 * VoicePageSlots, so the thumb's look is set there rather than here.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Thumb of VoicePage's game-mode switch
internal object GameModeSwitchThumb {

  @Composable
  operator fun invoke() {
    // Zero tonal and shadow elevation give the thumb no tint overlay and no shadow.
    Surface(
        modifier = Modifier.width(24.dp).height(24.dp),
        shape = CircleShape,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
      ) {
      VoicePageSlots.switchThumbContent()
    }
  }

}
