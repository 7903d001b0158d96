package com.calrano.ibliss.ui.pages.voice

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Gap below the custom effects row and below the game-mode row of VoicePage's list
internal object GapBelowRow {

  @Composable
  operator fun invoke(itemScope: LazyItemScope) {
    // Inserts 10 dp of vertical space at this point in the list.
    Spacer(modifier = Modifier.height(10.dp))
  }

}
