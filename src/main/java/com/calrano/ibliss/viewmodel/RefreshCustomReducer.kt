/*
 * Reducer that replaces allCustomData with the given voices and caps selectedVoiceId at
 * voices.size + 6.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.ibliss.data.db.CustomVoice
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal class RefreshCustomReducer(private val voices: List<CustomVoice>) : (SimpleContext<VoiceState>) -> VoiceState {
    /**
     * With 3 voices the cap is 9. A selectedVoiceId of 11 becomes 9, while 4 stays 4, because
     * minOf never raises the id.
     */
    override fun invoke(context: SimpleContext<VoiceState>): VoiceState = context.state.copy(

        // clamp selectedVoiceId to voices.size + 6
        selectedVoiceId = minOf(context.state.selectedVoiceId, voices.size + 6),
        allCustomData = voices
    )
}
