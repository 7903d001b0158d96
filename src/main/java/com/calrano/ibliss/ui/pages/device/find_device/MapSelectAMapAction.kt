/*
 * Binds the AMap choice to a no-argument callback, and each invocation calls selectMap with
 * SelectedType.AMap on the view model.
 */
package com.calrano.ibliss.ui.pages.device.find_device

import com.calrano.ibliss.viewmodel.FindDeviceViewModel
import com.calrano.ibliss.viewmodel.SelectedType

class MapSelectAMapAction(private val findDeviceViewModel: FindDeviceViewModel) : () -> Unit {
    override fun invoke() {
        findDeviceViewModel.selectMap(SelectedType.AMap)
    }
}
