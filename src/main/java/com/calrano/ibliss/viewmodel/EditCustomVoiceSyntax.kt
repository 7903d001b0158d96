package com.calrano.ibliss.viewmodel

import androidx.lifecycle.viewModelScope
import com.calrano.ibliss.data.db.CustomVoice
import com.calrano.ibliss.data.db.CustomVoiceEq
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.awaitFirst
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * An id of 0 starts a new custom preset; any other id loads that stored preset and its bands.
 */
suspend fun SimpleSyntax<VoiceState, VoiceEffect>.editCustomVoice(viewModel: VoiceViewModel, selectedCustomId: Int) {
    if (selectedCustomId == 0) {
        // With 10 or more entries already held, state stays unchanged and the length-limit toast is shown in
        // its own coroutine.
        if(state.allCustomData.size >= 10) {
            viewModel.viewModelScope.launch {
                viewModel.showCustomEffectLengthLimitToast()
            }
            return
        }
        reduce {
            state.copy(
                bottomSheet = true,
                selectedCustomVoice = CustomVoice(0, ""),
                selectedCustomVoiceEq = arrayListOf<CustomVoiceEq>().apply {
                    // The new preset gets ten bands with eqId 0 to 9, all at value 0.
                    repeat(10) {
                        add(CustomVoiceEq(0, voiceId = 0, eqId = it, value = 0))
                    }
                }
            )
        }
    } else {
        val customVoice =
            viewModel.dbRepository.db.customVoiceDao().findById(selectedCustomId).awaitFirst()
        var allCustomSettings = viewModel.dbRepository.db.customVoiceEqDao()
            .getAllByVoiceId(selectedCustomId).awaitFirst()
        // Fall back to ten zeroed bands when the stored ones are incomplete
        if (allCustomSettings.size < 10) {
            // Partial stored bands are discarded, so seven saved bands become ten zeroed ones.
            allCustomSettings = arrayListOf<CustomVoiceEq>().apply {
                repeat(10) {
                    add(
                        CustomVoiceEq(
                            0,
                            voiceId = customVoice.id,
                            eqId = it,
                            value = 0
                        )
                    )
                }
            }
        }
        reduce {
            state.copy(
                bottomSheet = true,
                selectedCustomVoice = customVoice,
                selectedCustomVoiceEq = allCustomSettings
            )
        }
    }
}
