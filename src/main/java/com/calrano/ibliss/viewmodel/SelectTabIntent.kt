/*
 * Stores the chosen tab index in state through SelectTabReducer, with no range check on the index.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<DeviceState, DeviceSideEffect>.selectTab(selectedTab: Int) {
    reduce(SelectTabReducer(selectedTab))
}
