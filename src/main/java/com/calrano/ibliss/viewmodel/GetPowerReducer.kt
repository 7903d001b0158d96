/*
 * Copies left and right power from a Power notification into a new DeviceState; other fields stay
 * unchanged.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.earphonesdk.notify.Power

import org.orbitmvi.orbit.syntax.simple.SimpleContext

class GetPowerReducer(val power: Power) : (SimpleContext<DeviceState>) -> DeviceState {
    override fun invoke(context: SimpleContext<DeviceState>) = context.state.copy(leftPower = power.left ,rightPower = power.right)
}
