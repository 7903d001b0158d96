/*
 * Collects location updates and writes each one into every stored history record whose MAC matches
 * bleMac in the current orbit state. It reads and writes through the view model's database
 * repository.
 */
package com.calrano.ibliss.viewmodel

import android.location.Location
import com.amap.api.location.AMapLocation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.reactive.awaitFirst
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax

internal class HistoryLatLngCollector(private val viewModel: BleViewModel, private val syntax: SimpleSyntax<BleViewState, BleSideEffect>) : FlowCollector<Location?> {
    override suspend fun emit(value: Location?) {
        // Null locations are ignored, so records keep their earlier coordinates.
        if (value == null) return
        // awaitFirst suspends until the DAO publisher emits its first list.
        val devices = viewModel.dbRepository.db.historyDeviceDao().getAllByMac(syntax.state.bleMac).awaitFirst()
        // No stored record for this MAC means there is nothing to update.
        if (devices.isEmpty()) return
        // Stamp every stored record of this device with the latest location
        val locatedDevices = devices.map {
            it.copy(
                lat = value.latitude,
                lng = value.longitude,
                location_info = if (value is AMapLocation) {
                    value.address
                }else{
                    ""
                }
            )
        }
        viewModel.dbRepository.db.historyDeviceDao().updateDevices(locatedDevices)
    }
}
