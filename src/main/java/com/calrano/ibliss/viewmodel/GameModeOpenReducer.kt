/*
 * Orbit reducer that copies only the open flag of the given GemeMode into gameModeOpen, leaving
 * every other VoiceState field unchanged.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.earphonesdk.notify.GemeMode
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal class GameModeOpenReducer(private val mode: GemeMode) : Function1<SimpleContext<VoiceState>, VoiceState> {
    override fun invoke(context: SimpleContext<VoiceState>): VoiceState {
        return context.state.copy(gameModeOpen = mode.open)
    }
}
