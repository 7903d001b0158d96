package com.calrano.ibliss.ui.pages.voice

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Singleton composable lambda used by VoicePage
internal object GapBelowBand {

  @Composable
  operator fun invoke(it: LazyItemScope) {
    // Another 10 dp height-only spacer separating neighbouring list entries.
    Spacer(modifier = Modifier.height(10.dp))
  }

}
