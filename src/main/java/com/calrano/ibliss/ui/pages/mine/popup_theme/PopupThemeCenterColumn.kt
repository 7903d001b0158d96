/*
 * Builds the popup theme center screen as a column of lazy-list entries: status bar space, title,
 * header, theme name, section title and the default theme grid, with spacers between them. The
 * class is itself a LazyListScope content lambda, so a LazyColumn can take it directly as its
 * content. The repository, state and view model it is given are passed through to the child
 * composables. Entries appear in the order their item calls run, so reordering those calls
 * reorders the screen.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.calrano.ibliss.R
import com.calrano.ibliss.model.PopupRepository
import com.calrano.ibliss.viewmodel.PopupCenterState
import com.calrano.ibliss.viewmodel.PopupCenterViewModel

/**
 * The constructor values are only stored and passed on; leftResId, layoutDirection and rightResId
 * go unchanged to the header item.
 */
class PopupThemeCenterColumn(
    private val popupRepository: PopupRepository,
    private val popupCenterState: State<PopupCenterState>,
    private val leftResId: Int,
    private val layoutDirection: LayoutDirection,
    private val rightResId: Int,
    private val popupCenterViewModel: PopupCenterViewModel
) : Function1<LazyListScope, kotlin.Unit> {
    /**
     * Each item call adds one entry, ten in all, with no keys, so entries are identified by their
     * position.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item {
            //====== 顶部沉浸式的状态栏
            StatusBarHeight()
        }
        lazyListScope.item {
            //====== 标题栏
            CommonTitleBarText(
                stringResource(R.string.text_popup_center)
            )
        }

        lazyListScope.item {
            //====== 设置固定提醒指针图标
            PopupCenterHeaderItem(popupRepository,popupCenterState,leftResId,layoutDirection,rightResId)
        }
        lazyListScope.item {
            Spacer(modifier = Modifier.height(30.dp))

        }
        lazyListScope.item {
            //====== 设置固定提醒-新增按钮
            PopupCenterThemeName(popupRepository,popupCenterState)
        }

        lazyListScope.item {
            Spacer(modifier = Modifier.height(30.dp))
        }
        lazyListScope.item {
            //====== 标题栏
            PopupCenterTitle(stringResource(id = R.string.mine_connect_sub4_set_default_theme_title))
        }
        lazyListScope.item {
            Spacer(modifier = Modifier.height(15.dp))
        }
        // A new wrapper is created each time this item composes, and its composable invoke gets
        // this item's LazyItemScope.
        lazyListScope.item {
            //====== 默认主题列表
            PopupThemeCenterGridItem(popupRepository,popupCenterViewModel,popupCenterState).invoke(this)
        }

        lazyListScope.item {
            Spacer(modifier = Modifier.height(35.dp))
        }
    }
}
