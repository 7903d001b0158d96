/*
 * Applies a new device name by printing it, storing it as the repository alias, then copying it
 * into the view state.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<BleViewState, BleSideEffect>.changeBleName(
    bleName: String,
    viewModel: BleViewModel
) {
    println(bleName)
    viewModel.repository.bleAlias = bleName
    reduce { state.copy(bleName = bleName) }
}
