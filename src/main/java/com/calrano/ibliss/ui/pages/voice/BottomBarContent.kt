/*
 * Fills the bottom-bar slot by delegating entirely to BottomBar.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.runtime.Composable
import com.calrano.ibliss.ui.pages.index_tab.BottomBar

@Composable
internal fun VoicePageSlots.BottomBarContent(
) {
    BottomBar()
}
