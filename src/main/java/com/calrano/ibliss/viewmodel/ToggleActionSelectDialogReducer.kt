/*
 * Returns a copy of the device state with actionSelectDialog negated, so applying it twice
 * restores the original value.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal object ToggleActionSelectDialogReducer : Function1<SimpleContext<DeviceState>, DeviceState> {
    override fun invoke(ctx: SimpleContext<DeviceState>): DeviceState {
        return ctx.state.copy(
            actionSelectDialog = !ctx.state.actionSelectDialog
        )
    }
}
