/*
 * Singleton reducer that resets the custom voice editor. It sets a CustomVoice built from 0 and an
 * empty string, and a fresh list of ten CustomVoiceEq entries.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.ibliss.data.db.CustomVoice
import com.calrano.ibliss.data.db.CustomVoiceEq
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal object ResetCustomDefaultReducer : (SimpleContext<VoiceState>) -> VoiceState {
    override fun invoke(context: SimpleContext<VoiceState>): VoiceState = context.state.copy(
        selectedCustomVoice = CustomVoice(
            0,
            ""
        ),
        selectedCustomVoiceEq = (0 until 10).map {
            // Each entry's third argument is its position, from 0 to 9. All of its other arguments
            // are 0.
            CustomVoiceEq(
                0,
                0,
                it,
                0
            )
        },
    )
}
