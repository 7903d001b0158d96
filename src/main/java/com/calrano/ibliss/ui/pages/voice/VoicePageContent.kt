/*
 * Fills the page content slot by delegating entirely to VoicePage.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.runtime.Composable

@Composable
internal fun VoicePageSlots.VoicePageContent(
) {
    VoicePage()
}
