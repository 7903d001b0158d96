/*
 * Composables for the built-in theme center: a lazy list of banner, name and theme grid, with a
 * save button under it. The page gets PopupCenterViewModel from the navigation entry and the ear
 * icon ids from BleViewModel, then passes the repository, the selection State and those ids down
 * to the list. Each built-in theme is identified by its index in defaultThemeItems. The header,
 * the name and each grid tile look up the selection by that index. A tile tap only changes
 * selectedThemeId in the view model; the save button then saves it and pops the page.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.R
import com.calrano.ibliss.data.ThemeItem
import com.calrano.ibliss.model.PopupRepository
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.utils.OnClickWrap
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.PopupCenterState
import com.calrano.ibliss.viewmodel.PopupCenterViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState

/**
 * Theme center: the built-in theme chosen in the grid is previewed at the top; save keeps it and
 * leaves the page.
 */
@Composable
fun PopupThemeCenterPage() {
    // The one view model instance backs both the list content and the save button, so a selection
    // made in the grid is the one that save acts on.
    val popupCenterViewModel: PopupCenterViewModel = koinNavViewModel()
    // Kept as State rather than unwrapped, so the children read .value during their own
    // composition and recompose when the selection changes.
    val popupCenterState = popupCenterViewModel.collectAsState()
    // Delegated, so bleState.leftResId and bleState.rightResId below are read here, and this page
    // recomposes when the ear icons change.
    val bleState by lazyKoinViewModel<BleViewModel>().value.collectAsState()
    val navController = LocalNavController.current

    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        // weight(1f) gives the list all the height left over after the button and the bottom
        // spacer, so the button always stays in view below the list.
        LazyColumn(
            modifier = Modifier.weight(1f),
            content = PopupThemeCenterColumn(
                popupCenterViewModel.popupRepository, popupCenterState, bleState.leftResId,
                LocalLayoutDirection.current, bleState.rightResId, popupCenterViewModel
            )
        )
        // The tap saves the selection first and then pops back; the handler is wrapped in
        // OnClickWrap.
        ElevatedButton(
            onClick = OnClickWrap {
                popupCenterViewModel.save()
                navController.popBackStack()
            },
            modifier = Modifier
                .defaultMinSize(minWidth = 296.dp)
                .height(50.dp),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.elevatedButtonColors(
                containerColor = Color(0xFF13161A),
                contentColor = Color.White
            ),
            elevation = ButtonDefaults.elevatedButtonElevation(defaultElevation = 0.dp)
        ) {
            Text(stringResource(R.string.text_save))
        }
        // A fixed 40dp gap under the save button.
        Spacer(modifier = Modifier.height(40.dp))
    }
}

/**
 * The spacer's height equals the status bar's top inset, so whatever follows it starts below the
 * status bar.
 */
@Composable
fun StatusBarHeight() {
    Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
}

/**
 * Title bar: the back chevron at the start and the title in the middle.
 */
@Composable
fun CommonTitleBarText(title: String) {
    // A 44dp bar with 10dp side padding; the back icon and the title are each aligned inside the
    // same Box, so the title stays centred whatever the icon's width.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 10.dp)
    ) {
        Box(modifier = Modifier.align(Alignment.CenterStart)) {
            // PopupThemeBackIcon returns a composable lambda, which is invoked at once here with
            // the current nav controller.
            PopupThemeBackIcon(LocalNavController.current).invoke()
        }
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.pingfang_bold)),
            color = Color(0xFF13161A)
        )
    }
}

/**
 * The chosen built-in theme's banner with both ear icons over it.
 */
@Composable
fun PopupCenterHeaderItem(
    popupRepository: PopupRepository,
    popupCenterState: State<PopupCenterState>,
    leftResId: Int,
    layoutDirection: LayoutDirection,
    rightResId: Int
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 19.5.dp),
        contentAlignment = Alignment.Center
    ) {
        // selectedThemeId is used directly as an index into defaultThemeItems, so it must lie
        // within that list's range.
        Image(
            painterResource(popupRepository.defaultThemeItems[popupCenterState.value.selectedThemeId].bannerId),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .height(190.dp)
        )
        // It is declared after the banner, so the ear row is drawn over it, centred by the Box's
        // contentAlignment.
        PopupThemeEarRow(leftResId, layoutDirection, rightResId)
    }
}

/**
 * The chosen built-in theme's name.
 */
@Composable
fun PopupCenterThemeName(popupRepository: PopupRepository, popupCenterState: State<PopupCenterState>) {
    // Uses the same index as the header, so the name always matches the banner shown above it.
    Text(
        text = stringResource(popupRepository.defaultThemeItems[popupCenterState.value.selectedThemeId].bannerLabelId),
        modifier = Modifier.fillMaxWidth(),
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.pingfang_medium)),
        textAlign = TextAlign.Center
    )
}

/**
 * Section heading, with the same 16.5dp side padding and bold font as the custom page's title.
 */
@Composable
fun PopupCenterTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(horizontal = 16.5.dp),
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.pingfang_bold))
    )
}

/**
 * One built-in theme in the grid; a tap chooses it (saved only by the page's save button).
 */
@Composable
fun PopupCenterDefaultThemeItem(
    item: ThemeItem,
    popupCenterViewModel: PopupCenterViewModel,
    popupCenterState: State<PopupCenterState>
) {
    // The item's position in defaultThemeItems becomes its theme id. For example, the third item
    // gets id 2, which matches the index the header uses. indexOf compares by equality and returns
    // the first match, so equal items share one id, and an item not in the list gets -1.
    val themeId = popupCenterViewModel.popupRepository.defaultThemeItems.indexOf(item)
    Column(
        modifier = Modifier
            .padding(5.5.dp)
            .clickable { popupCenterViewModel.changeSelectedThemeId(themeId) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box {
            Image(
                painterResource(item.iconId), "",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(140.dp)
            )
            // Only the tile whose index equals selectedThemeId gets the check mark, placed at the
            // top-end corner of its image.
            if (popupCenterState.value.selectedThemeId == themeId) {
                Image(painterResource(R.mipmap.theme_checked), "", Modifier.align(Alignment.TopEnd).size(24.dp))
            }
        }
        Text(text = stringResource(item.iconLabelId), fontSize = 13.sp, color = Color(0xFF636566))
    }
}

/**
 * The left and right ear icons, 47dp apart, mirrored in right-to-left layouts.
 */
@Composable
fun PopupThemeEarRow(leftResId: Int, layoutDirection: LayoutDirection, rightResId: Int) {
    // A horizontal scale of -1 mirrors each icon in right-to-left layouts; 1 leaves it unchanged.
    val direction = if (layoutDirection == LayoutDirection.Rtl) -1f else 1f
    Row(horizontalArrangement = Arrangement.Center) {
        // Both icons get the same scale, so in RTL each one is mirrored in place, while the Row
        // itself places them in layout order.
        Image(painterResource(leftResId), "", Modifier.scale(direction, 1f))
        Spacer(modifier = Modifier.width(47.dp))
        Image(painterResource(rightResId), "", Modifier.scale(direction, 1f))
    }
}
