/*
 * Keeps Bluetooth screen state in an Orbit container and toggles two dialog flags through intents,
 * each reducing to a copy so the other state fields stay unchanged.
 */
package com.calrano.ibliss.viewmodel

import androidx.lifecycle.ViewModel
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class BluetoothSystemViewModel : ViewModel(), ContainerHost<BluetoothSystemState, BluetoothSystemEffect> {
    override val container: Container<BluetoothSystemState, BluetoothSystemEffect> = container(
        BluetoothSystemState()
    )

    /**
     * Flips the flag instead of setting it, so each call undoes the previous one.
     */
    fun toggleDisconnectDialog() = intent {
        reduce { state.copy(disconnectDialog = !state.disconnectDialog) }
    }

    fun toggleRepairDialog() = intent {
        reduce { state.copy(repairDialog = !state.repairDialog) }
    }
}
