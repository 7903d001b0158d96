/*
 * Handles a touch-action choice for one ear. It builds the left and right pair from the current
 * state, writes that pair to the earphone over BLE and waits for the device's reply. The pair the
 * device reports is then stored through the matching reducer. State changes only from that reply,
 * never from the request itself.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.earphonesdk.notify.TouchType
import kotlinx.coroutines.rx2.awaitFirst
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

// Sends the chosen action for one ear and keeps the other ear's current action.
internal suspend fun SimpleSyntax<DeviceState, DeviceSideEffect>.selectedActions(
    viewModel: DeviceViewModel,
    touchType: TouchType,
    earIndex: Int,
    actionIndex: Int
) {
    // earIndex 0 is left and 1 is right, and any other value replaces neither side. For example,
    // earIndex 1, actionIndex 3 and singleActions [2, 5] send the modes for 2 and 3. Each actions
    // list must hold two entries, or indexing fails.
    when (touchType) {
        TouchType.Single -> {
            // If bleClient is null the chain stops and state is left as it was. awaitFirst
            // suspends until the first emission and throws if the stream errors or completes
            // empty.
            viewModel.repository.bleClient
                ?.setSingleTouch(
                    viewModel.getTouchMode(if (earIndex == 0) actionIndex else state.singleActions[0]),
                    viewModel.getTouchMode(if (earIndex == 1) actionIndex else state.singleActions[1])
                )
                ?.awaitFirst()
                ?.let { touch ->
                    reduce(SingleTouchReducer(viewModel, touch))
                }
        }
        TouchType.Double -> {
            viewModel.repository.bleClient
                ?.setDoubleTouch(
                    viewModel.getTouchMode(if (earIndex == 0) actionIndex else state.doubleActions[0]),
                    viewModel.getTouchMode(if (earIndex == 1) actionIndex else state.doubleActions[1])
                )
                ?.awaitFirst()
                ?.let { touch ->
                    reduce(DoubleTouchReducer(viewModel, touch))
                }
        }
        TouchType.Three -> {
            viewModel.repository.bleClient
                ?.setThreeTouch(
                    viewModel.getTouchMode(if (earIndex == 0) actionIndex else state.threeActions[0]),
                    viewModel.getTouchMode(if (earIndex == 1) actionIndex else state.threeActions[1])
                )
                ?.awaitFirst()
                ?.let { touch ->
                    reduce(ThreeTouchReducer(viewModel, touch))
                }
        }
        TouchType.Long -> {
            viewModel.repository.bleClient
                ?.setLongTouch(
                    viewModel.getTouchMode(if (earIndex == 0) actionIndex else state.longActions[0]),
                    viewModel.getTouchMode(if (earIndex == 1) actionIndex else state.longActions[1])
                )
                ?.awaitFirst()
                ?.let { touch ->
                    reduce(LongTouchReducer(viewModel, touch))
                }
        }
        else -> Unit
    }
}
