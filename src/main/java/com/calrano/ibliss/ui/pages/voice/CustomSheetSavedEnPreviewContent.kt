package com.calrano.ibliss.ui.pages.voice

import androidx.compose.runtime.Composable
import com.calrano.ibliss.viewmodel.VoiceViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel

/**
 * Sheet content backed by a Koin navigation view model.
 */
internal object CustomSheetSavedEnPreviewContent {
  @Composable
  operator fun invoke() {
    // Passed by position, so it must stay VoiceCustomSheetContent's first parameter.
    VoiceCustomSheetContent(koinNavViewModel<VoiceViewModel>())
  }
}
