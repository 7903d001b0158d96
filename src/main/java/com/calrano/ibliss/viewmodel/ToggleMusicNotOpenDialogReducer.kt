/*
 * Returns a copy of the device state with mediaNotOpen negated, so a second call brings back the
 * starting value.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal object ToggleMusicNotOpenDialogReducer : Function1<SimpleContext<DeviceState>, DeviceState> {
    override fun invoke(ctx: SimpleContext<DeviceState>): DeviceState {
        return ctx.state.copy(
            mediaNotOpen = !ctx.state.mediaNotOpen
        )
    }
}
