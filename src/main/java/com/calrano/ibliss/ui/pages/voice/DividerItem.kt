/*
 * Draws a thin horizontal divider as one item of a lazy list.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun VoicePageSlots.DividerItem(
    itemScope: LazyItemScope,
) {
    with(itemScope) {
        // At 0.5 dp the divider line renders hairline-thin.
        Divider(thickness = 0.5.dp, color = Color(0xFFF0F1F2))
    }
}
