/*
 * A Bluetooth event with device name and MAC; with no arguments it reports
 * EVENT_STATE_DISCONNECTED.
 */
package com.calrano.ibliss.data

data class BleEvent constructor(val bleEventType: BleEventType = BleEventType.EVENT_STATE_DISCONNECTED, val bleName: String = "", val bleMac: String = "")
