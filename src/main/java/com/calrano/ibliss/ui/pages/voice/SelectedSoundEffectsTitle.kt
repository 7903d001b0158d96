/*
 * Renders the selected sound effects section heading as one lazy-list item, with a localized
 * string and a bold font resource.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R

@Composable
internal fun VoicePageSlots.SelectedSoundEffectsTitle(
    itemScope: LazyItemScope,
) {
    with(itemScope) {
        // The 16.5 dp horizontal inset matches the other heading and the tip text, so all text
        // items share one left edge.
        Text(stringResource(R.string.text_selected_sound_effects),
            modifier = Modifier.padding(horizontal = 16.5.dp),
            color = Color(0xFF16131A),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.pingfang_bold)))
    }
}
