/*
 * Reducer that copies the value of a SetEq notification into selectedVoiceId and keeps every other
 * state field as it is.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.earphonesdk.notify.SetEq
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal class ChangeVoiceIdReducer(private val eq: SetEq) : (SimpleContext<VoiceState>) -> VoiceState {
    override fun invoke(context: SimpleContext<VoiceState>): VoiceState = context.state.copy(selectedVoiceId = eq.value)
}
