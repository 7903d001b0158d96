package com.calrano.ibliss.ui.pages.mine.widget

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable

/**
 * The widget-page preview data (WidgetPageItems). The page itself still shows
 * "coming soon", so these are only handed to it.
 */
data class WidgetGridItem(
    @DrawableRes val iconId: Int,
    @DrawableRes val actionId: Int,
    val title: String,
    val description: String
)

data class WidgetData(
    val recommendItems: List<WidgetGridItem>,
    val gridItems: List<WidgetGridItem>,
    val enabledItems: List<WidgetGridItem>,
    val addedItems: List<WidgetGridItem>,
    val questionItems: List<WidgetGridItem>
)

sealed class UiState<out T> {
    class Content<T>(val data: T) : UiState<T>()
}

@Composable
fun WidgetPage(data: UiState<WidgetData>, onRefresh: () -> Unit) {
    WidgetPage()
}
