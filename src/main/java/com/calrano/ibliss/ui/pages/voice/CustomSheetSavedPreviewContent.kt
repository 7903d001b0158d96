package com.calrano.ibliss.ui.pages.voice

import androidx.compose.runtime.Composable
import com.calrano.ibliss.viewmodel.VoiceViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel

/**
 * Sheet content backed by a Koin navigation view model.
 */
internal object CustomSheetSavedPreviewContent {
  @Composable
  operator fun invoke() {
    // koinNavViewModel ties the VoiceViewModel to the current navigation back stack entry.
    VoiceCustomSheetContent(voiceViewModel = koinNavViewModel<VoiceViewModel>())
  }
}
