/*
 * Shows the localized game-mode tip as a small text item in a lazy list, styled apart from the
 * section headings.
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
internal fun VoicePageSlots.GameModeTips(
    itemScope: LazyItemScope,
) {
    // The item scope only becomes the receiver here, and none of its item modifiers are applied.
    with(itemScope) {
        // At 12 sp with a medium font, the tip sits visually below the 16 sp bold section
        // headings.
        Text(stringResource(R.string.tips_game_mode),
            modifier = Modifier.padding(horizontal = 16.5.dp),
            color = Color(0xFF636566),
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.pingfang_medium)))
    }
}
