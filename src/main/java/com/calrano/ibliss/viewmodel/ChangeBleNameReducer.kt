/*
 * Reducer function object that returns the current view state with only `bleName` replaced by the
 * constructor's value.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal class ChangeBleNameReducer(
    private val bleName: String
) : (SimpleContext<BleViewState>) -> BleViewState {
    override fun invoke(simpleContext: SimpleContext<BleViewState>): BleViewState {
        return simpleContext.state.copy(bleName = bleName)
    }
}
