/*
 * Immutable find-device screen state that is replaced by copying. Every flag starts false, the
 * history list starts empty and no device is selected.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.ibliss.data.db.HistoryDevice

data class FindDeviceState(
    val isPlaying: Boolean =false,
    val isMapFinding: Boolean =false,
    val isGoogle:Boolean=false,
    val historyDevices: List<HistoryDevice> = emptyList(),
    val isMapSelect:Boolean=false,
    val selectedDevice: HistoryDevice? =null,
    val locationPermissionNotOpenDialog:Boolean=false,
)
