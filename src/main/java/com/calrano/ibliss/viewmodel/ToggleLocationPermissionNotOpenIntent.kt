/*
 * Intent that runs its reducer inside reduce to invert the location-permission dialog flag in the
 * device state.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<DeviceState, DeviceSideEffect>.toggleLocationPermissionNotOpenIntent() {
    reduce {
        ToggleLocationPermissionNotOpenReducer.invoke(this)
    }
}
