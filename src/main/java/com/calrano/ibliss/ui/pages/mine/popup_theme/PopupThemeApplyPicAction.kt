/*
 * A no-argument callback that, when invoked, passes its stored image Uri to the view model's
 * changeCustomTheme.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import android.net.Uri

import com.calrano.ibliss.viewmodel.PopupCustomViewModel

class PopupThemeApplyPicAction(
    private val popupCustomViewModel: PopupCustomViewModel,
    private val pic:Uri
) : () -> Unit {
    override fun invoke() {
        popupCustomViewModel.changeCustomTheme(pic)
    }
}
