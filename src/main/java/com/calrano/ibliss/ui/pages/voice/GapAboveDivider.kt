/*
 * Adds a fixed 10 dp vertical gap as its own lazy-list item, separating a section divider from the
 * content above it.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Gap above a section divider of VoicePage's list
internal object GapAboveDivider {

  @Composable
  operator fun invoke(itemScope: LazyItemScope) {
    // Only the height is set, so the spacer takes no width.
    Spacer(modifier = Modifier.height(10.dp))
  }

}
