/*
 * Holds the widget page's UI pieces as composable lambdas stored in mutable internal vars, so code
 * in the same module can swap any piece at runtime. Filled slots draw one text line each: a
 * section title or tip. The others compose nothing, apart from a 42dp spacer. Slots typed with a
 * LazyItemScope receiver can only be invoked from inside a lazy list item. The two preview slots
 * build UiState.Content around WidgetData made from sample WidgetGridItem lists and hand it to
 * WidgetPage.
 */
package com.calrano.ibliss.ui.pages.mine.widget

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R

/**
 * As a singleton, every var here is shared process-wide; reassigning one changes what every later
 * composition of that slot renders.
 */
object WidgetPageItems {
    /**
     * An empty body composes no nodes, so this slot takes no space on screen.
     */
    internal var blankContent: @Composable () -> Unit = {
    }

    /**
     * Shared title styling: 17.5dp horizontal padding, no vertical padding, colour 0xFF13161A,
     * 16sp, medium weight from R.font.pingfang_medium.
     */
    internal var enableWidgetTitle: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.title_enable_widget),
            modifier = Modifier.padding(horizontal = 17.5.dp, vertical = 0.dp),
            color = Color(0xFF13161A),
            fontSize = 16.sp,
            fontFamily = FontFamily(
                Font(R.font.pingfang_medium),
            )
        )
    }

    /**
     * Empty, so enabled items sit directly next to each other unless this slot is replaced.
     */
    internal var enabledListGap: @Composable LazyItemScope.() -> Unit = {
    }

    /**
     * Empty placeholder; composing it leaves the enabled section blank.
     */
    internal var blankEnabledContent: @Composable () -> Unit = {
    }

    internal var blankEnabledFooter: @Composable () -> Unit = {
    }

    /**
     * Styled like enableWidgetTitle but with no LazyItemScope receiver, so it can also be called
     * outside a lazy list.
     */
    internal var recommendWidgetTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.title_recommend_widget),
            modifier = Modifier.padding(horizontal = 17.5.dp, vertical = 0.dp),
            color = Color(0xFF13161A),
            fontSize = 16.sp,
            fontFamily = FontFamily(
                Font(R.font.pingfang_medium),
            )
        )
    }

    /**
     * No card is drawn until this slot is reassigned.
     */
    internal var recommendWidgetCard: @Composable LazyItemScope.() -> Unit = {
    }

    /**
     * Empty, so recommended items get no spacing from this slot.
     */
    internal var recommendListGap: @Composable LazyItemScope.() -> Unit = {
    }

    internal var blankRecommendContent: @Composable () -> Unit = {
    }

    /**
     * WidgetPage with sample data.
     */
    internal var widgetPagePreview: @Composable () -> Unit = {
        val itemsList = listOf(
            WidgetGridItem(R.drawable.sportsreminders, R.drawable.addition, "健身", "在1分钟内提醒我运动"),
            WidgetGridItem(
                R.drawable.heartratereminder,
                R.drawable.addition,
                "测量心率",
                "在1分钟内提醒我测量心率",
            ),
            WidgetGridItem(R.drawable.walkreminder, R.drawable.addition, "走路", "每天10:00提醒我走路")
        )

        val gridItems = listOf(
            WidgetGridItem(R.drawable.sleep, R.drawable.addition, "站立", "检测站姿"),
            WidgetGridItem(R.drawable.exercise, R.drawable.addition, "天气", "查询天气"),
            WidgetGridItem(R.drawable.mood, R.drawable.addition, "日程", "今天不能喝太多"),
        )

        val data = UiState.Content(WidgetData(
            itemsList,
            gridItems,
            listOf(),
            listOf(),
            listOf(),
        ))

        WidgetPage(data = data, onRefresh = {})
    }

    /**
     * The preview above passes empty third and fourth WidgetData lists. The one below passes a
     * one-item list holding gridItems.first(), the "站立" entry, in both places. Both previews pass
     * a no-op onRefresh, so triggering a refresh there does nothing.
     */
    internal var blankPreviewContent: @Composable () -> Unit = {
    }

    /**
     * WidgetPage with sample data and enabled widgets.
     */
    internal var widgetPageEnabledPreview: @Composable () -> Unit = {
        val itemsList = listOf(
            WidgetGridItem(R.drawable.sportsreminders, R.drawable.addition, "健身", "在1分钟内提醒我运动"),
            WidgetGridItem(
                R.drawable.heartratereminder,
                R.drawable.addition,
                "测量心率",
                "在1分钟内提醒我测量心率",
            ),
            WidgetGridItem(R.drawable.walkreminder, R.drawable.addition, "走路", "每天10:00提醒我走路")
        )

        val gridItems = listOf(
            WidgetGridItem(R.drawable.sleep, R.drawable.addition, "站立", "检测站姿"),
            WidgetGridItem(R.drawable.exercise, R.drawable.addition, "天气", "查询天气"),
            WidgetGridItem(R.drawable.mood, R.drawable.addition, "日程", "今天不能喝太多"),
        )

        val data = UiState.Content(WidgetData(
            itemsList,
            gridItems,
            listOf(gridItems.first()),
            listOf(gridItems.first()),
            listOf(),
        ))

        WidgetPage(data = data, onRefresh = {})
    }

    /**
     * Empty tips slot; composing it adds nothing between items.
     */
    internal var blankTipsItem: @Composable LazyItemScope.() -> Unit = {
    }

    /**
     * Tip text uses 14sp, 2sp smaller than the titles; padding, colour and font match them.
     */
    internal var recommendWidgetTips: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.tips_recommend_widget),
            modifier = Modifier.padding(horizontal = 17.5.dp, vertical = 0.dp),
            color = Color(0xFF13161A),
            fontSize = 14.sp,
            fontFamily = FontFamily(
                Font(R.font.pingfang_medium),
            )
        )
    }

    /**
     * Same styling as recommendWidgetTips, but it reads the tips_widget string instead.
     */
    internal var widgetTips: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.tips_widget),
            modifier = Modifier.padding(horizontal = 17.5.dp, vertical = 0.dp),
            color = Color(0xFF13161A),
            fontSize = 14.sp,
            fontFamily = FontFamily(
                Font(R.font.pingfang_medium),
            )
        )
    }

    /**
     * Unlike the empty gap slots, this one adds a fixed 42dp vertical space.
     */
    internal var sectionGap: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(42.dp))
    }

    /**
     * Uses the same 16sp title styling as the other section titles.
     */
    internal var addQuestionTitle: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.title_add_question),
            modifier = Modifier.padding(horizontal = 17.5.dp, vertical = 0.dp),
            color = Color(0xFF13161A),
            fontSize = 16.sp,
            fontFamily = FontFamily(
                Font(R.font.pingfang_medium),
            )
        )
    }

    /**
     * Empty question item; a list composing it renders no rows.
     */
    internal var blankQuestionItem: @Composable LazyItemScope.() -> Unit = {
    }

    /**
     * Empty footer for the question section.
     */
    internal var blankQuestionFooter: @Composable LazyItemScope.() -> Unit = {
    }

    /**
     * Empty, so the end of the list adds no trailing space.
     */
    internal var blankListEnd: @Composable LazyItemScope.() -> Unit = {
    }

    /**
     * Accepts the scaffold's PaddingValues but ignores them and draws nothing.
     */
    internal var scaffoldContent: @Composable (PaddingValues) -> Unit = {
    }

    /**
     * Composes nothing; the previews call WidgetPage directly rather than through this slot.
     */
    internal var widgetPage: @Composable () -> Unit = {
    }

}
