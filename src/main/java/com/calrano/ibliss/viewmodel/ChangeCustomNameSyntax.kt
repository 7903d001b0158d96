/*
 * Applies ChangeCustomNameReducer through Orbit's reduce, so the stored custom name is cut to 10
 * characters.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<VoiceState, VoiceEffect>.changeCustomName(name: String) {
    reduce(ChangeCustomNameReducer(name))
}
