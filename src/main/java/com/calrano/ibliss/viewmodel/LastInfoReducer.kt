/*
 * Produces a view state describing the given device, replacing bleState.
 */
package com.calrano.ibliss.viewmodel

import com.polidea.rxandroidble2.RxBleDevice
import com.calrano.ibliss.data.BleState
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal class LastInfoReducer(
    private val viewModel: BleViewModel,
    private val device: RxBleDevice,
    private val bleState: BleState
) : (SimpleContext<BleViewState>) -> BleViewState {
    override fun invoke(ctx: SimpleContext<BleViewState>): BleViewState {
        return ctx.state.copy(
            bleName = viewModel.getAliasName(device.name),
            bleMac = device.macAddress,
            bleState = bleState
        )
    }
}
