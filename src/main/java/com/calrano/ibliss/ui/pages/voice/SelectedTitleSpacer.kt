/*
 * Adds a 15 dp vertical gap as one lazy-list item. This is shorter than the 21.5 dp section
 * spacers, which keeps title spacing distinct from section spacing.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun VoicePageSlots.SelectedTitleSpacer(
    itemScope: LazyItemScope,
) {
    with(itemScope) {
        Spacer(Modifier.height(15.dp))
    }
}
