package com.calrano.ibliss.ui.pages.voice

import androidx.compose.runtime.Composable

// Intentionally renders nothing.
@Composable
internal fun VoicePageSlots.EmptyContent(
) {
}
