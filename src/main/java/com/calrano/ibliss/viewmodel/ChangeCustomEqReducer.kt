/*
 * Reducer that sets the fourth constructor value of one entry in selectedCustomVoiceEq, chosen by
 * list position, and keeps that entry's id, voiceId and eqId.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.ibliss.data.db.CustomVoiceEq
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal class ChangeCustomEqReducer(private val index: Int, private val value: Int) : (SimpleContext<VoiceState>) -> VoiceState {
    override fun invoke(context: SimpleContext<VoiceState>): VoiceState {
        var customVoiceEqIndex = 0
        return context.state.copy(selectedCustomVoiceEq = context.state.selectedCustomVoiceEq.map {
            // The counter is post-incremented for every element, so it equals that element's
            // position. An index outside 0 until size matches nothing, and the list comes back
            // unchanged.
            if (index == customVoiceEqIndex++) {
                CustomVoiceEq(it.id, it.voiceId, it.eqId, value)
            } else {
                it
            }
        })
    }
}
