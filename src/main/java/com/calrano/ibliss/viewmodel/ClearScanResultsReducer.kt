/*
 * Produces a view state with an empty scanResults map, leaving every other field as it was.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal object ClearScanResultsReducer : (SimpleContext<BleViewState>) -> BleViewState {
    override fun invoke(ctx: SimpleContext<BleViewState>): BleViewState {
        return ctx.state.copy(scanResults = emptyMap())
    }
}
