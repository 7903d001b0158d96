package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Only the FAB flag is cleared.
 */
suspend fun SimpleSyntax<DeviceState, DeviceSideEffect>.closeMusicFab() {
    reduce { state.copy(musicFabOpen = false) }
}
