/*
 * Builds the popup-theme settings screen as a run of lazy list items: a heading, a preview banner,
 * theme info, a custom-theme entry, a scrollable row of built-in themes and a custom-theme
 * section, with fixed spacers between them. The class is itself a function of LazyListScope, so a
 * caller hands an instance to a lazy list builder, and invoke adds the items in the order they
 * appear from top to bottom. The repository, image loader and selected theme are held as
 * constructor state and passed down to the child composables. The nav controller is used by the
 * custom-theme entry points to open the custom page.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import coil.ImageLoader

import com.calrano.ibliss.NavPage
import com.calrano.ibliss.R
import com.calrano.ibliss.data.ThemeItem
import com.calrano.ibliss.model.PopupRepository

/**
 * Each constructor value is only passed on. The two resource ids and the layout direction go only
 * to the preview banner, while the repository feeds the banner, the info item and the built-in
 * row.
 */
class PopupThemeMainListContent(
    private val popupRepository: PopupRepository,
    private val imgLoader: ImageLoader,
    private val selectedItem: ThemeItem,
    private val leftResId: Int,
    private val layoutDirection: LayoutDirection,
    private val rightResId: Int,
    private val navController: NavHostController,
) : (LazyListScope) -> Unit {

    /**
     * Every section is its own item call, so moving a call moves that section on screen. Each
     * content item is followed by a sectionSpacer item, including the last one, which leaves 15dp
     * below the custom card.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item {
            popupThemeTitle()
        }
        lazyListScope.item {
            sectionSpacer()
        }
        // The preview and the info section get the same selectedItem, so they always show the same
        // theme.
        lazyListScope.item {
            //预览区
            PopupThemeBannerItem(
                popupRepository, imgLoader, selectedItem,
                leftResId, layoutDirection, rightResId
            )
        }
        lazyListScope.item {
            sectionSpacer()
        }
        lazyListScope.item {
            //主题信息
            PopupThemeTitleItem(
                popupRepository, selectedItem
            )
        }
        lazyListScope.item {
            sectionSpacer()
        }
        lazyListScope.item {
            //自定义主题入口
            PopupThemeCenterItem(navController)
        }
        lazyListScope.item {
            sectionSpacer()
        }
        lazyListScope.item {
            builtInThemesRow(popupRepository)
        }
        lazyListScope.item {
            sectionSpacer()
        }
        lazyListScope.item {
            //自定义主题功能 标题
            Row(
                modifier = Modifier
                    .padding(horizontal = (16.5).dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(
                        id = R.string.text_custom_popup
                    ),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_bold)),
                    textAlign = TextAlign.Center,
                )
                // Only the chevron in this header can be tapped, and its 30dp square sets the
                // touch area; the text has no click handler.
                Icon(imageVector = Icons.Default.ChevronRight,
                    contentDescription = "",
                    modifier = Modifier
                        .width(30.dp)
                        .height(30.dp)
                        .clickable(onClick = popupCustomClick(navController)),
                    tint = Color(0xFF888B8C)
                )
            }
        }
        lazyListScope.item {
            sectionSpacer()
        }
        lazyListScope.item {
            //自定义主题功能 内容区
            Surface(
                modifier = Modifier
                    .padding(start = (16.5).dp)
                    .width(166.dp)
                    .height(150.dp)
                    .clickable {
                        navController.navigate("PopupCustomPage")
                    },
                shape = RoundedCornerShape(10.dp),
                color = Color(0xFFF5F6F7)
            ) {
                customPopupCardContent()
            }
        }
        lazyListScope.item {
            sectionSpacer()
        }
    }

}

@Composable
private fun popupThemeTitle() {
    Text(
        text = stringResource(id = R.string.text_popup_theme),
        modifier = Modifier.padding(horizontal = (16.5).dp),
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.pingfang_bold)),
    )
}

@Composable
private fun sectionSpacer() {
    Spacer(modifier = Modifier.height(15.dp))
}

/**
 * The built-in themes side by side; the one in use is checked unless a custom picture replaces it.
 */
@Composable
private fun builtInThemesRow(popupRepository: PopupRepository) {
    // horizontalScroll lets the row grow wider than the screen. Each theme takes 120dp plus 10dp
    // of end padding, so three themes need 390dp after the 16.5dp start inset.
    Row(modifier = Modifier.padding(start = (16.5).dp).horizontalScroll(rememberScrollState())) {
        popupRepository.defaultThemeItems.forEachIndexed { index, item ->
            Column(modifier = Modifier.padding(end = 10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Box {
                    Image(painterResource(item.iconId), "", modifier = Modifier.width(120.dp).height(100.dp))
                    // The position in the list serves as the theme id, so reordering
                    // defaultThemeItems changes which entry is checked for a stored
                    // selectedThemeId. For example, a selectedThemeId of 1 marks the second item.
                    if (popupRepository.customThemePath.value == null && popupRepository.selectedThemeId.value == index) {
                        // Aligned TopEnd inside the Box, the 20dp check mark overlays the
                        // top-right corner of the 120 by 100dp thumbnail.
                        Image(painterResource(R.mipmap.theme_checked), "", Modifier.align(Alignment.TopEnd).width(20.dp).height(20.dp))
                    }
                }
                Text(text = stringResource(item.iconLabelId), fontSize = 13.sp, color = Color(0xFF636566))
            }
        }
    }
}

/**
 * Returns a lambda instead of navigating, so navigate runs only when the chevron is clicked and
 * not while the header composes.
 */
private fun popupCustomClick(navController: NavHostController): () -> Unit =
    { navController.navigate(NavPage.PopupCustomPage.name) }

@Composable
private fun customPopupCardContent() {
    // A material3 Surface passes its minimum size down to its content, so this Box fills the card
    // and the 40dp add icon sits at its centre.
    Box(contentAlignment = Alignment.Center) {
        Image(painterResource(R.mipmap.theme_custom_add), "", Modifier.width(40.dp).height(40.dp))
    }
}
