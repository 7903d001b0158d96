/*
 * Wraps the default theme grid in a two-column LazyVerticalGrid so it fits inside a single item of
 * the outer lazy list, with PopupThemeCenterGrid supplying the cells.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calrano.ibliss.model.PopupRepository
import com.calrano.ibliss.viewmodel.PopupCenterState
import com.calrano.ibliss.viewmodel.PopupCenterViewModel

class PopupThemeCenterGridItem(
    private val popupRepository: PopupRepository,
    private val popupCenterViewModel: PopupCenterViewModel,
    private val popupCenterState: State<PopupCenterState>
) {
    @Composable
    fun invoke(lazyItemScope: LazyItemScope) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2), // 2列
            modifier = Modifier.fillMaxWidth()
                .height((popupRepository.defaultThemeItems.size * 100).dp),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.Center,
            content = PopupThemeCenterGrid(popupRepository,popupCenterViewModel,popupCenterState),
        )
    }
}
