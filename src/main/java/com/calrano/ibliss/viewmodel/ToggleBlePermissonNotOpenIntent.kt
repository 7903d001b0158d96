/*
 * Intent that inverts blePermissonNotOpenDialog, handing the reduce context to its reducer, whose
 * copy becomes the new state.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<DeviceState, DeviceSideEffect>.toggleBlePermissonNotOpenIntent() {
    reduce {
        ToggleBlePermissonNotOpenReducer.invoke(this)
    }
}
