package com.calrano.ibliss.ui.pages.voice

import androidx.compose.runtime.Composable
import com.calrano.ibliss.viewmodel.VoiceViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel

/**
 * Sheet content backed by a Koin navigation view model.
 */
internal object CustomSheetSavedIwPreviewContent {
  @Composable
  operator fun invoke() {
    // Mirrors CustomSheetSavedPreviewContent; within one back stack entry both get the same view model.
    VoiceCustomSheetContent(voiceViewModel = koinNavViewModel<VoiceViewModel>())
  }
}
