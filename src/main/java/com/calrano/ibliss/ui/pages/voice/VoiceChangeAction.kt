/*
 * Callable that selects the voice at its captured index through the view model.
 */
package com.calrano.ibliss.ui.pages.voice

import com.calrano.ibliss.viewmodel.VoiceViewModel

internal class VoiceChangeAction(
    private val voiceViewModel: VoiceViewModel, private val index: Int
) : () -> Unit {
    override fun invoke() {
        voiceViewModel.changeVoiceId(index)
    }
}
