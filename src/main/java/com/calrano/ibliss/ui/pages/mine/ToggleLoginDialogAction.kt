/*
 * A callable that forwards each call to toggleLoginDialog, for any place expecting a () -> Unit.
 */
package com.calrano.ibliss.ui.pages.mine

import com.calrano.ibliss.viewmodel.MineViewModel

internal class ToggleLoginDialogAction(
    private val mineViewModel: MineViewModel
) : () -> Unit {
    public override fun invoke() {
        mineViewModel.toggleLoginDialog()
    }
}
