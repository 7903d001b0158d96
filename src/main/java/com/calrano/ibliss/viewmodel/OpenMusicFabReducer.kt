/*
 * Reducer object that sets musicFabOpen to true on a copy of the current DeviceState.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Opens the FAB only.
 */
object OpenMusicFabReducer : (SimpleContext<DeviceState>) -> DeviceState {
    override fun invoke(context: SimpleContext<DeviceState>) = context.state.copy(
        musicFabOpen = true
    )
}
