/*
 * Exposes the view model's toggleAutoPopup as a (Boolean) -> Unit callback that each invocation
 * calls.
 */
package com.calrano.ibliss.ui.pages.mine

import com.calrano.ibliss.viewmodel.MineViewModel

/**
 * 我的页面 - 自动弹窗开关处理器
 */
class MinePageAutoPopupToggle(
    private val model: MineViewModel
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        model.toggleAutoPopup()
    }
}
