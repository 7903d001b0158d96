/*
 * Adds a 10 dp spacer item below a section divider, the same height as the gap above it, so the
 * divider sits evenly spaced.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Gap below a section divider of VoicePage's list
internal object GapBelowDivider {

  @Composable
  operator fun invoke(itemScope: LazyItemScope) {
    Spacer(modifier = Modifier.height(10.dp))
  }

}
