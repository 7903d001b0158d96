/*
 * Runs ChangeCustomEqReducer through Orbit's reduce, so the entry at index gets value and every
 * other entry is kept.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<VoiceState, VoiceEffect>.changeCustomEq(index: Int, value: Int) {
    reduce(ChangeCustomEqReducer(index, value))
}
