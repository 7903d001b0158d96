/*
 * Reducer that loads a given custom voice and its equalizer list into the selected custom fields,
 * replacing both in one state copy. The list is stored as passed, with no size check.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.ibliss.data.db.CustomVoice
import com.calrano.ibliss.data.db.CustomVoiceEq
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal class ResetCustomReducer(private val voice: CustomVoice, private val eqs: List<CustomVoiceEq>) : (SimpleContext<VoiceState>) -> VoiceState {
    override fun invoke(context: SimpleContext<VoiceState>): VoiceState = context.state.copy(
        selectedCustomVoice = voice,
        selectedCustomVoiceEq = eqs
    )
}
