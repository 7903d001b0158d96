/*
 * Reducer that copies the open flag of a received sleep-mode notification into a new device state,
 * leaving every other field as it was.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.earphonesdk.notify.SetSleepMode
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal class SleepModeReducer(
    private val sleepMode: SetSleepMode
    ) : Function1<SimpleContext<DeviceState>, DeviceState> {
    override fun invoke(ctx: SimpleContext<DeviceState>): DeviceState {
        return ctx.state.copy(
            sleepModeOpen = sleepMode.open
        )
    }
}
