/*
 * Reducer that sets selectedCustomVoice's name, keeping at most the first 10 characters.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal class ChangeCustomNameReducer(private val name: String) : (SimpleContext<VoiceState>) -> VoiceState {
    override fun invoke(context: SimpleContext<VoiceState>): VoiceState = context.state.copy(
        selectedCustomVoice = context.state.selectedCustomVoice.copy(
            name = when {
                // A 10-character name takes the substring branch and comes back whole. A
                // 12-character name keeps only its first 10.
                name.length < 10 -> name
                else -> name.substring(0, 10)
            }
        )
    )
}
