/*
 * Produces a state copy with locationPermissionNotOpenDialog negated, so a dialog shown as true
 * becomes false and vice versa, with nothing else changed.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal object ToggleLocationPermissionNotOpenReducer : Function1<SimpleContext<DeviceState>, DeviceState> {
    override fun invoke(ctx: SimpleContext<DeviceState>): DeviceState {
        return ctx.state.copy(
            locationPermissionNotOpenDialog = !ctx.state.locationPermissionNotOpenDialog
        )
    }
}
