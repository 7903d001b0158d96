package com.calrano.ibliss.ui.pages.voice

import androidx.compose.runtime.Composable

// Empty content used by VoicePage
internal object EmptyBandContent {

  /**
   * Emits no UI, so calling it leaves the layout unchanged.
   */
  @Composable
  operator fun invoke() {
  }

}
