/*
 * Intent that inverts the mediaNotOpen flag by passing the reduce context to its reducer.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<DeviceState, DeviceSideEffect>.toggleMusicNotOpenDialogIntent() {
    reduce {
        ToggleMusicNotOpenDialogReducer.invoke(this)
    }
}
