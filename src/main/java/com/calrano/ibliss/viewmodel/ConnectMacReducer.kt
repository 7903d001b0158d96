/*
 * Produces a view state with bleMac set to the given address, leaving other fields unchanged.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal class ConnectMacReducer(private val mac: String) : (SimpleContext<BleViewState>) -> BleViewState {
    override fun invoke(ctx: SimpleContext<BleViewState>): BleViewState {
        return ctx.state.copy(bleMac = mac)
    }
}
