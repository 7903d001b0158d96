package com.calrano.ibliss.ui.pages.device

import com.calrano.ibliss.viewmodel.DeviceViewModel

/**
 * 切换睡眠模式。
 */
class DeviceSleepModeToggle(
    val deviceViewModel: DeviceViewModel
) : (Boolean) -> Unit {
    /**
     * Repeated calls with the same checked value still flip the mode each time.
     */
    override fun invoke(checked: Boolean) {
        // 忽略传入的目标状态，直接调用 toggle
        deviceViewModel.toggleSleepMode()
    }
}
