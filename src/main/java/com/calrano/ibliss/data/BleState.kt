/*
 * A coarse three-value connection status, with fewer cases than BleEventType.
 */
package com.calrano.ibliss.data

enum class BleState {
    DISCONNECTED, CONNECTTING, CONNECTED
}
