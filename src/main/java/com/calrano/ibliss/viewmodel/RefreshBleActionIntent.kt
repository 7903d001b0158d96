/*
 * Stores a Touch notification's left and right actions in the DeviceState list for its touch type.
 * Each mode is converted by DeviceViewModel.getIndexFromTouchMode, and only that one list is
 * replaced, so the other types' lists keep their values.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.earphonesdk.notify.Touch
import com.calrano.earphonesdk.notify.TouchType

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

suspend fun SimpleSyntax<DeviceState, DeviceSideEffect>.refreshBleAction(
    viewModel: DeviceViewModel,
    touchData: Touch
) {
    // Any touch type other than Single, Double, Three or Long reaches the empty else branch and
    // leaves state unchanged.
    when (touchData.touchType) {
        TouchType.Single -> {
            reduce {
                // Left comes first and right second, as in every branch below.
                state.copy(
                    singleActions = listOf(
                        viewModel.getIndexFromTouchMode(
                            touchData.left
                        ), viewModel.getIndexFromTouchMode(touchData.right)
                    )
                )
            }
        }

        TouchType.Double -> {
            reduce {
                state.copy(
                    doubleActions = listOf(
                        viewModel.getIndexFromTouchMode(
                            touchData.left
                        ), viewModel.getIndexFromTouchMode(touchData.right)
                    )
                )
            }
        }

        TouchType.Three -> {
            reduce {
                state.copy(
                    threeActions = listOf(
                        viewModel.getIndexFromTouchMode(
                            touchData.left
                        ), viewModel.getIndexFromTouchMode(touchData.right)
                    )
                )
            }
        }

        // Long presses are handled like the others: a new two-element list replaces longActions.
        TouchType.Long -> {
            reduce {
                state.copy(
                    longActions = listOf(
                        viewModel.getIndexFromTouchMode(
                            touchData.left
                        ), viewModel.getIndexFromTouchMode(touchData.right)
                    )
                )
            }
        }

        else -> {}
    }
}
