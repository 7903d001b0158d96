package com.calrano.ibliss.ui.pages.voice

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Gap below the official sound effects title of VoicePage's list
internal object OfficialTitleSpacer {

  @Composable
  operator fun invoke(itemScope: LazyItemScope) {
    // A larger 15 dp vertical gap than the 10 dp spacers elsewhere.
    Spacer(modifier = Modifier.height(15.dp))
  }

}
