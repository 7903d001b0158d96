/*
 * Sets the action select dialog flag and stores the given touch and ear indices in one reduce, so
 * observers see them together.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

suspend fun SimpleSyntax<DeviceState, DeviceSideEffect>.openActionSelectDialog(
    touchIndex: Int,
    earIndex: Int
) {
    reduce {
        state.copy(
            actionSelectDialog = true,
            actionDialogTouchIndex = touchIndex,
            actionDialogEarIndex = earIndex
        )
    }
}
