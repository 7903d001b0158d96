/*
 * Produces a new device state with blePermissonNotOpenDialog flipped, for example from false to
 * true, and every other field copied unchanged.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal object ToggleBlePermissonNotOpenReducer : Function1<SimpleContext<DeviceState>, DeviceState> {
    override fun invoke(ctx: SimpleContext<DeviceState>): DeviceState {
        return ctx.state.copy(
            blePermissonNotOpenDialog = !ctx.state.blePermissonNotOpenDialog
        )
    }
}
