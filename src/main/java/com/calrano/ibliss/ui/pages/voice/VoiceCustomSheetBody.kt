/*
 * Supplies composable sheet content that renders VoiceCustomSheetContent with the stored view
 * model on every invocation.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.runtime.Composable
import com.calrano.ibliss.viewmodel.VoiceViewModel

internal class VoiceCustomSheetBody(
    private val voiceViewModel: VoiceViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        VoiceCustomSheetContent(voiceViewModel = voiceViewModel)
    }
}
