/*
 * Builds the scrolling body of the custom popup theme page as lazy-column items: a title, a
 * preview, an edit row and a picture grid, with spacers between them. The class implements
 * Function1<LazyListScope, Unit>, so an instance can be passed directly as a lazy column's content
 * lambda. The constructor holds what the items need: the shared state, image loader, resource ids,
 * layout direction, view model and permission/picker launcher.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import com.calrano.ibliss.viewmodel.PopupCustomState
import com.calrano.ibliss.viewmodel.PopupCustomViewModel
import kotlin.math.ceil

internal class PopupThemeCustomListContent(
    private val popupCustomState: State<PopupCustomState>,
    private val imgLoader: ImageLoader,
    private val leftResId: Int,
    private val layoutDirection: LayoutDirection,
    private val rightResId: Int,
    private val popupCustomViewModel: PopupCustomViewModel,
    private val launcherImage: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
) : Function1<LazyListScope, Unit> {
    /**
     * Items appear on screen in the order they are added here, so reordering these calls reorders
     * the page.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item { PopupThemeCustomTopSpacer() }
        lazyColumn.item { PopupThemeCustomTitle() }
        // Only the preview and grid read the image loader. The edit row and grid share the view
        // model, so both act on the same state the preview renders.
        lazyColumn.item {
            PopupThemeCustomPreview(
                popupCustomState = popupCustomState,
                imgLoader = imgLoader,
                leftResId = leftResId,
                layoutDirection = layoutDirection,
                rightResId = rightResId,
            )
        }
        lazyColumn.item { PopupThemeCustomPreviewSpacer() }
        lazyColumn.item {
            PopupThemeCustomEditRow(
                popupCustomState = popupCustomState,
                popupCustomViewModel = popupCustomViewModel,
            )
        }
        lazyColumn.item { PopupThemeCustomEditRowSpacer() }
        // The nested grid gets a fixed height because a vertical lazy grid cannot measure with the
        // unbounded height of an enclosing lazy column. Rows are ceil((pics + 1) / 2). For
        // example, 0 pictures gives 160dp, 3 gives 320dp and 4 gives 480dp. The height is
        // recomputed whenever pics changes.
        lazyColumn.item {
            // 图片网格：每行两格，每行高 160dp
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxWidth()
                    .height((160 * ceil((popupCustomState.value.pics.size + 1).toDouble() / 2) ).toFloat().dp),
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Center,
                content = popupThemeGridContent(
                    popupCustomState = popupCustomState,
                    launcherImage = launcherImage,
                    popupCustomViewModel = popupCustomViewModel,
                    imgLoader = imgLoader,
                )
            )
        }
        // Closes the list with the bottom spacer after the grid.
        lazyColumn.item { PopupThemeCustomBottomSpacer() }
    }
}
