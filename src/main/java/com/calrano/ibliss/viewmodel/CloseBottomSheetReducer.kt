/*
 * Singleton reducer that sets bottomSheet to false. Being an object, it holds no data and is
 * reused.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal object CloseBottomSheetReducer : (SimpleContext<VoiceState>) -> VoiceState {
    override fun invoke(context: SimpleContext<VoiceState>): VoiceState = context.state.copy(bottomSheet = false)
}
