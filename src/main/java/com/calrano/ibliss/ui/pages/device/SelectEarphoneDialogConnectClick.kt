/*
 * Returns a click handler that stops scanning, connects to the scanned device by its address, then
 * toggles the earphone dialog.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.runtime.State

import com.polidea.rxandroidble2.scan.ScanResult
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.BleViewState
import com.calrano.ibliss.viewmodel.DeviceViewModel

import kotlin.Lazy

fun connectClick(scanResult: ScanResult, bleViewState: State<BleViewState>, viewModel: DeviceViewModel, bleViewModel: Lazy<BleViewModel>): () -> Unit = {
    if (scanResult.bleDevice.macAddress != bleViewState.value.bleMac) {
        bleViewModel.value.changeBleName(getScanName(scanResult))
    }
    bleViewModel.value.stopScan()
    bleViewModel.value.connect(scanResult.bleDevice.macAddress)
    viewModel.toggleSelectEarphoneDialog()
}
