/*
 * Returns a device state copy with selectEarphoneDialog negated, so two calls in a row bring back
 * the original value.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal object ToggleSelectEarphoneDialogReducer : Function1<SimpleContext<DeviceState>, DeviceState> {
    override fun invoke(ctx: SimpleContext<DeviceState>): DeviceState {
        return ctx.state.copy(
            selectEarphoneDialog = !ctx.state.selectEarphoneDialog
        )
    }
}
