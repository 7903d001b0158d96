package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * The music menu is the FAB itself: sets the same flag as OpenMusicFabReducer.
 */
object OpenMusicFabSecondaryReducer : (SimpleContext<DeviceState>) -> DeviceState {
    override fun invoke(context: SimpleContext<DeviceState>) = context.state.copy(
        musicFabOpen = true
    )
}
