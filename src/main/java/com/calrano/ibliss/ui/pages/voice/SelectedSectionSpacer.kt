/*
 * Adds a fixed vertical gap as one lazy-list item next to the selected sound effects section.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun VoicePageSlots.SelectedSectionSpacer(
    itemScope: LazyItemScope,
) {
    with(itemScope) {
        // This matches the 21.5 dp in OfficialSectionSpacer, so both section gaps stay the same
        // when either is adjusted.
        Spacer(Modifier.height(21.5.dp))
    }
}
