/*
 * Reducer that stores the open flag of a GemeMode notification in gameModeOpen and leaves the rest
 * of the voice state as it is.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.earphonesdk.notify.GemeMode
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal class LoadGameModeReducer(private val mode: GemeMode) : (SimpleContext<VoiceState>) -> VoiceState {
    override fun invoke(context: SimpleContext<VoiceState>): VoiceState = context.state.copy(gameModeOpen = mode.open)
}
