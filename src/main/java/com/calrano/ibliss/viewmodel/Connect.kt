/*
 * Optionally records a new MAC in the state, then asks the repository to connect to the stored
 * MAC.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<BleViewState, BleSideEffect>.connect(
    mac: String?,
    viewModel: BleViewModel
) {
    // With mac null, the MAC already in state is reused.
    if (mac != null) reduce { ConnectMacReducer(mac)(this) }
    // An empty stored MAC skips connecting.
    if (state.bleMac != "") viewModel.repository.connect(state.bleMac)
}
