/*
 * Maps each Bluetooth status update to a repository call: `notifyHavePair` when `status.open` is
 * true, otherwise `notifyPair`.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.earphonesdk.notify.BluetoothStatus

internal class BluetoothStatusCollector(
    private val viewModel: BleViewModel,
) {
    suspend operator fun invoke(status: BluetoothStatus) {
        if (status.open) {
            viewModel.repository.notifyHavePair()
        } else {
            viewModel.repository.notifyPair()
        }
    }
}
