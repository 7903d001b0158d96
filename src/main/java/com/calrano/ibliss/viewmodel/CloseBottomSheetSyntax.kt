package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Clears only bottomSheet and keeps all other state as it is.
 */
internal suspend fun SimpleSyntax<VoiceState, VoiceEffect>.closeBottomSheet() {
    reduce(CloseBottomSheetReducer)
}
