/*
 * Exposes the view model's map-finding toggle as a no-argument function object, usable wherever a
 * () -> Unit callback is expected.
 */
package com.calrano.ibliss.ui.pages.device.find_device

import com.calrano.ibliss.viewmodel.FindDeviceViewModel

class FindDeviceToggleMapAction(private val findDeviceViewModel: FindDeviceViewModel) : () -> Unit {
    override fun invoke() {
        findDeviceViewModel.toggleMapIsFinding()
    }
}
