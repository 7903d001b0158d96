/*
 * Reducer that sets selectedVoiceId straight from the given Int, with no range check or clamping.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal class LoadDataIdReducer(private val id: Int) : (SimpleContext<VoiceState>) -> VoiceState {
    override fun invoke(context: SimpleContext<VoiceState>): VoiceState = context.state.copy(selectedVoiceId = id)
}
