/*
 * Orbit reducer that replaces doubleActions with action indices mapped from the left and right
 * touch modes the device reported.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.earphonesdk.notify.Touch
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal class DoubleTouchReducer(
    private val viewModel: DeviceViewModel,
    private val touch: Touch
) : (SimpleContext<DeviceState>) -> DeviceState {
    /**
     * Index 0 holds the left ear and index 1 the right, the order selectedActions reads back.
     */
    override fun invoke(context: SimpleContext<DeviceState>): DeviceState =
        context.state.copy(
            doubleActions = listOf(
                viewModel.getIndexFromTouchMode(touch.left),
                viewModel.getIndexFromTouchMode(touch.right)
            )
        )
}
