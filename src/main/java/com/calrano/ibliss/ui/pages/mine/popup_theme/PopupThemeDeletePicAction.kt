/*
 * A no-argument callback that, when invoked, hands its stored image Uri to the view model's
 * deletePic.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import android.net.Uri

import com.calrano.ibliss.viewmodel.PopupCustomViewModel

class PopupThemeDeletePicAction(
    private val popupCustomViewModel: PopupCustomViewModel,
    private val pic:Uri
) : () -> Unit {
    override fun invoke() {
        popupCustomViewModel.deletePic(pic)
    }
}
