/*
 * Immutable snapshot of the connected earphone's state for the UI; screens replace it with copies
 * rather than mutating it. The derived getters are recomputed from model and bleState on every
 * read.
 */
package com.calrano.ibliss.viewmodel

import com.polidea.rxandroidble2.scan.ScanResult
import com.calrano.ibliss.R
import com.calrano.ibliss.data.BleState
import com.calrano.ibliss.utils.ModelHelper

data class BleViewState(
    val bleName: String = "",
    val bleMac: String = "",
    val firmwareVersion: String = "",
    val model: String = "",
    val bleState: BleState = BleState.DISCONNECTED,
    val isRepair: Boolean = false,
    val scanResults: Map<String, ScanResult> = mapOf(),
    val isUpdating: Boolean = false,
) {
    val isConnected get() = bleState == BleState.CONNECTED

    /**
     * Only the exact strings "iB103" and "iB102" get model-specific icons; any other model,
     * including the empty default, falls back to the generic left icon.
     */
    val leftResId: Int get() {
        return when (model) {
            "iB103" -> R.mipmap.device_icon_left_earphone_ib103
            "iB102" -> R.mipmap.device_icon_left_earphone_ib102
            else -> R.mipmap.device_icon_left_earphone
        }
    }

    val rightResId: Int get() {
        return when (model) {
            "iB103" -> R.mipmap.device_icon_right_earphone_ib103
            "iB102" -> R.mipmap.device_icon_right_earphone_ib102
            else -> R.mipmap.device_icon_right_earphone
        }
    }

    /**
     * Sleep mode is offered for every model that ModelHelper's is103 check rejects.
     */
    val hasSleepMode get() = !with(ModelHelper) { model.is103() }
}
