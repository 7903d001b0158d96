/*
 * Two flags for whether the disconnect and repair dialogs are shown; both start false.
 */
package com.calrano.ibliss.viewmodel

data class BluetoothSystemState(
    val disconnectDialog: Boolean = false,
    val repairDialog: Boolean = false
)
