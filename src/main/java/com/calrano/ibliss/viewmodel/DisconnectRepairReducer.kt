package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Writes the flag into isRepair; no other state field changes.
 */
internal class DisconnectRepairReducer(private val isRepair: Boolean) :
    (SimpleContext<BleViewState>) -> BleViewState {
    override fun invoke(ctx: SimpleContext<BleViewState>): BleViewState {
        return ctx.state.copy(isRepair = isRepair)
    }
}
