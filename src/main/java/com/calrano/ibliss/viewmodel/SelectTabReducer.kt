/*
 * Orbit reducer that copies the state with a new selectedTab and keeps all other fields.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal class SelectTabReducer(
    private val selectedTab: Int
) : (SimpleContext<DeviceState>) -> DeviceState {
    override fun invoke(context: SimpleContext<DeviceState>): DeviceState =
        context.state.copy(selectedTab = selectedTab)
}
