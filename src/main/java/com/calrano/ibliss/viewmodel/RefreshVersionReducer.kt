/*
 * Produces a view state whose firmwareVersion is the reported version's value, leaving every other
 * field unchanged.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.earphonesdk.notify.Version
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal class RefreshVersionReducer(private val version: Version) :
    (SimpleContext<BleViewState>) -> BleViewState {
    override fun invoke(ctx: SimpleContext<BleViewState>): BleViewState {
        return ctx.state.copy(firmwareVersion = version.value)
    }
}
