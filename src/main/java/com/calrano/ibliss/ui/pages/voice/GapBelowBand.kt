/*
 * Adds a fixed 10 dp vertical gap as a single lazy-list item, separating the 8 dp band from what
 * follows it in the list.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Gap below the 8 dp band of VoicePage's list
internal object GapBelowBand {

  @Composable
  operator fun invoke(itemScope: LazyItemScope) {
    Spacer(modifier = Modifier.height(10.dp))
  }

}
