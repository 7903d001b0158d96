/*
 * Sends each slider value to the view model's custom EQ at the band index unchanged.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.ui.geometry.Offset
import com.calrano.ibliss.viewmodel.VoiceViewModel

internal class LowFrequencySliderChange(
    private val voiceViewModel: VoiceViewModel,
    private val index: Int,
) : (Float, Offset) -> Unit {
    override fun invoke(fraction: Float, commitOffset: Offset) {
        // toInt truncates toward zero, so index 2 with value -2.7 sets band 2 to -2.
        voiceViewModel.changeCustomEq(index, fraction.toInt())
    }
}
