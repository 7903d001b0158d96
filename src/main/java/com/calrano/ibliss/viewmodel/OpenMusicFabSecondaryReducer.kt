package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Sets only the menu flag; isMusicFabOpen is not forced true here.
 */
object OpenMusicFabSecondaryReducer : (SimpleContext<DeviceState>) -> DeviceState {
    override fun invoke(context: SimpleContext<DeviceState>) = context.state.copy(
        isMusicMenuOpen = true
    )
}
