package com.calrano.ibliss.ui.pages.voice

import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

// Top bar of VoicePage
internal object VoiceTopBar {

  @Composable
  operator fun invoke() {
    // The title slot comes from a lambda held on VoicePageSlots.
    TopAppBar(title = VoicePageSlots.topBarTitle)
  }

}
