/*
 * Intent that inverts the action-select dialog flag by running its reducer inside Orbit's reduce
 * block.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<DeviceState, DeviceSideEffect>.toggleActionSelectDialogIntent() {
    reduce {
        ToggleActionSelectDialogReducer.invoke(this)
    }
}
