/*
 * Intent that inverts the select-earphone dialog flag by running its reducer inside Orbit's
 * reduce.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<DeviceState, DeviceSideEffect>.toggleSelectEarphoneDialogIntent() {
    reduce {
        ToggleSelectEarphoneDialogReducer.invoke(this)
    }
}
