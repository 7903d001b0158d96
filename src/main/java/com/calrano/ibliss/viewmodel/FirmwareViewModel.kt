/*
 * Android ViewModel hosting an Orbit container seeded with a default FirmwareState. It defines no
 * intents and implements KoinComponent so it can look up dependencies.
 */
package com.calrano.ibliss.viewmodel

import androidx.lifecycle.ViewModel
import org.koin.core.component.KoinComponent
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

class FirmwareViewModel() : ViewModel(), ContainerHost<FirmwareState, FirmwareEffect>, KoinComponent {
    override val container = container<FirmwareState, FirmwareEffect>(FirmwareState())
}
