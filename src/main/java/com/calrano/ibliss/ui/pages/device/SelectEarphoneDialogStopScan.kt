/*
 * Returns a handler that stops scanning and then toggles the earphone dialog, without connecting
 * to any device.
 */
package com.calrano.ibliss.ui.pages.device

import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.DeviceViewModel

import kotlin.Lazy

fun stopScanAndToggle(bleViewModel: Lazy<BleViewModel>, viewModel: DeviceViewModel): () -> Unit = {
    bleViewModel.value.stopScan()
    viewModel.toggleSelectEarphoneDialog()
}
