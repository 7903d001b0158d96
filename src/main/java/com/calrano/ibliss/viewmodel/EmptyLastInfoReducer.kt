/*
 * Produces a view state with the name and MAC cleared to empty strings and bleState replaced, so a
 * later connect call with a null mac skips connecting.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.ibliss.data.BleState
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal class EmptyLastInfoReducer(private val bleState: BleState) :
    (SimpleContext<BleViewState>) -> BleViewState {
    override fun invoke(ctx: SimpleContext<BleViewState>): BleViewState {
        return ctx.state.copy(
            bleName = "",
            bleMac = "",
            bleState = bleState
        )
    }
}
