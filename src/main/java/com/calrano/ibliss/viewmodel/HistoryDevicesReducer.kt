/*
 * Orbit reducer that swaps in the given history device list and leaves every other state field
 * unchanged.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.ibliss.data.db.HistoryDevice
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal class HistoryDevicesReducer(
    private val historyDevices: List<HistoryDevice>
) : (SimpleContext<DeviceState>) -> DeviceState {
    override fun invoke(context: SimpleContext<DeviceState>): DeviceState =
        context.state.copy(historyDevices = historyDevices)
}
