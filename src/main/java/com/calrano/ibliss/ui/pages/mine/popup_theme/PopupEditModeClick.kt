package com.calrano.ibliss.ui.pages.mine.popup_theme

import com.calrano.ibliss.viewmodel.PopupCustomViewModel

private class PopupEditModeClick(private val popupCustomViewModel: PopupCustomViewModel) :
    () -> Unit {
    /**
     * Each call flips edit mode in the view model.
     */
    override fun invoke() {
        popupCustomViewModel.toggleEditMode()
    }

}
