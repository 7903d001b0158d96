/*
 * Produces a new view state whose scanResults map gains this result keyed by the device's MAC
 * address; a second result for the same address replaces the earlier one.
 */
package com.calrano.ibliss.viewmodel

import com.polidea.rxandroidble2.scan.ScanResult
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal class AddScanResultReducer(private val result: ScanResult) :
    (SimpleContext<BleViewState>) -> BleViewState {
    override fun invoke(ctx: SimpleContext<BleViewState>): BleViewState {
        return ctx.state.copy(
            scanResults = ctx.state.scanResults + Pair(
                result.bleDevice.macAddress,
                result
            )
        )
    }
}
