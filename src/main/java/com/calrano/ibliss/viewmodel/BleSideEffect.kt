/*
 * A single BLE side-effect case that carries a BleState, its BleEventType and a lastName string
 * together.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.ibliss.data.BleEventType
import com.calrano.ibliss.data.BleState

sealed class BleSideEffect {
    data class BroadcastState(val bleState: BleState, val bleEventType: BleEventType, val lastName: String) :
        BleSideEffect()

}
