package com.calrano.ibliss.ui.pages.mine.popup_theme

import com.calrano.ibliss.viewmodel.PopupCustomViewModel

internal class PopupEditModeClick(private val popupCustomViewModel: PopupCustomViewModel) :
    () -> Unit {
    /**
     * Each call flips edit mode in the view model.
     */
    override fun invoke() {
        popupCustomViewModel.toggleEditMode()
    }

}

/** The edit text and the chevron of the edit row both enter edit mode. */
internal typealias PopupThemeEditClickAction = PopupEditModeClick
internal typealias PopupThemeChevronClickAction = PopupEditModeClick
