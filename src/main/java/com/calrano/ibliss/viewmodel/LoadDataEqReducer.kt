/*
 * Reducer that copies the value of a GetEq notification into selectedVoiceId. All other state
 * fields are carried over by copy.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.earphonesdk.notify.GetEq
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal class LoadDataEqReducer(private val eq: GetEq) : (SimpleContext<VoiceState>) -> VoiceState {
    override fun invoke(context: SimpleContext<VoiceState>): VoiceState = context.state.copy(selectedVoiceId = eq.value)
}
