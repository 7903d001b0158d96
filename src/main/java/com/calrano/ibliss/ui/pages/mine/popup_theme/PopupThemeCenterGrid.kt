/*
 * Supplies the cells of the default theme grid. As a LazyGridScope content lambda, it adds one
 * cell for each entry of popupRepository.defaultThemeItems, drawn by PopupCenterDefaultThemeItem
 * with the shared view model and state.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.State
import com.calrano.ibliss.model.PopupRepository
import com.calrano.ibliss.viewmodel.PopupCenterState
import com.calrano.ibliss.viewmodel.PopupCenterViewModel

class PopupThemeCenterGrid(
    private val popupRepository: PopupRepository,
    private val popupCenterViewModel: PopupCenterViewModel,
    private val popupCenterState: State<PopupCenterState>
) : Function1<LazyGridScope, kotlin.Unit> {
    override fun invoke(lazyGridScope: LazyGridScope) {
        val defaultThemeItems = popupRepository.defaultThemeItems
        // The index is ignored, and an empty list produces an empty grid.
        lazyGridScope.itemsIndexed(defaultThemeItems) { _, item ->
            PopupCenterDefaultThemeItem(item,
                popupCenterViewModel,popupCenterState)
        }
    }
}
