/*
 * Sends each slider value to the view model's custom EQ at band index plus seven.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.ui.geometry.Offset
import com.calrano.ibliss.viewmodel.VoiceViewModel

internal class HighFrequencySliderChange(
    private val voiceViewModel: VoiceViewModel,
    private val index: Int,
) : (Float, Offset) -> Unit {
    override fun invoke(fraction: Float, commitOffset: Offset) {
        // Example: index 1 with value 3.9 sets band 8 to 3.
        voiceViewModel.changeCustomEq(index + 7, fraction.toInt())
    }
}
