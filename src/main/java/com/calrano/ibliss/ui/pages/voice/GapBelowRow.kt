package com.calrano.ibliss.ui.pages.voice

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Singleton composable lambda used by VoicePage
internal object GapBelowRow {

  @Composable
  operator fun invoke(it: LazyItemScope) {
    // Inserts 10 dp of vertical space at this point in the list.
    Spacer(modifier = Modifier.height(10.dp))
  }

}
