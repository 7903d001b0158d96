/*
 * Binds the BMap choice to a no-argument callback, and each invocation calls selectMap with
 * SelectedType.BMap on the view model.
 */
package com.calrano.ibliss.ui.pages.device.find_device

import com.calrano.ibliss.viewmodel.FindDeviceViewModel
import com.calrano.ibliss.viewmodel.SelectedType

class MapSelectBMapAction(private val findDeviceViewModel: FindDeviceViewModel) : () -> Unit {
    override fun invoke() {
        findDeviceViewModel.selectMap(SelectedType.BMap)
    }
}
