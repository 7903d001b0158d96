/*
 * Inverts deleteDialog in VoiceState on each call, so two calls in a row restore the original
 * value.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

suspend fun SimpleSyntax<VoiceState, VoiceEffect>.toggleDeleteDialog() {
    reduce {
        state.copy(deleteDialog = !state.deleteDialog)
    }
}
