/*
 * Composables for the custom popup page's list: a title, a preview, the edit row, the picture grid
 * and spacers between them. The preview and the grid both read PopupCustomState through a State.
 * Pictures load through Coil's async painter with the ImageLoader the caller passes in. The grid
 * content is a LazyGridScope lambda that adds one tile per entry of pics and then a final add
 * tile. Picture taps and close marks act through PopupCustomViewModel, and edit mode decides which
 * of the two a tile offers.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import com.calrano.ibliss.R
import com.calrano.ibliss.viewmodel.PopupCustomState
import com.calrano.ibliss.viewmodel.PopupCustomViewModel

// The items of the custom popup page's list, in the order PopupThemeCustomListContent adds them.

@Composable
internal fun PopupThemeCustomTopSpacer() = Spacer(modifier = Modifier.height(15.dp))

/**
 * Heading for the custom section, using the same padding and bold font as the built-in theme
 * title.
 */
@Composable
internal fun PopupThemeCustomTitle() {
    Text(
        text = stringResource(id = R.string.text_custom),
        modifier = Modifier.padding(horizontal = 16.5.dp),
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.pingfang_bold))
    )
}

/**
 * The four spacers are each a 15dp gap, kept as separate functions so every slot in the list has
 * its own item.
 */
@Composable
internal fun PopupThemeCustomPreviewSpacer() = Spacer(modifier = Modifier.height(15.dp))

@Composable
internal fun PopupThemeCustomEditRowSpacer() = Spacer(modifier = Modifier.height(15.dp))

@Composable
internal fun PopupThemeCustomBottomSpacer() = Spacer(modifier = Modifier.height(15.dp))

/**
 * Preview of the picture chosen in state (a grey card while none is), with both ear icons over it.
 */
@Composable
internal fun PopupThemeCustomPreview(
    popupCustomState: State<PopupCustomState>,
    imgLoader: ImageLoader,
    leftResId: Int,
    layoutDirection: LayoutDirection,
    rightResId: Int,
) {
    // A fixed 190dp height, so the fillMaxSize card and image below have a definite size whether
    // or not a picture is chosen.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 19.5.dp)
            .height(190.dp),
        contentAlignment = Alignment.Center
    ) {
        // The grey rounded card shows on its own while customThemePath is null.
        Surface(modifier = Modifier.fillMaxSize(), shape = RoundedCornerShape(10.dp), color = Color(0xFFF5F6F7)) {
            // The image is composed only when a path is set.
            popupCustomState.value.customThemePath?.let {
                // Crop fills the whole card and trims whatever overflows the picture's aspect
                // ratio.
                Image(
                    painter = rememberAsyncImagePainter(model = it, imageLoader = imgLoader),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }
        // Declared after the card, so the ear icons are drawn over the picture.
        PopupThemeEarRow(leftResId, layoutDirection, rightResId)
    }
}

/**
 * PopupThemeEditRowItem returns a function of LazyItemScope, which is applied here with this item
 * scope as its argument.
 */
@Composable
internal fun LazyItemScope.PopupThemeCustomEditRow(
    popupCustomState: State<PopupCustomState>,
    popupCustomViewModel: PopupCustomViewModel,
) {
    PopupThemeEditRowItem(popupCustomState, popupCustomViewModel)(this)
}

/**
 * One tile per saved picture, then the add-picture tile. A tap on a picture chooses it; in edit
 * mode its close mark deletes it instead. The chosen picture is checked.
 */
internal fun popupThemeGridContent(
    popupCustomState: State<PopupCustomState>,
    launcherImage: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    popupCustomViewModel: PopupCustomViewModel,
    imgLoader: ImageLoader,
): LazyGridScope.() -> Unit = {
    items(popupCustomState.value.pics) { pic ->
        Box(modifier = Modifier.padding(5.5.dp).height(150.dp)) {
            // The clickable is disabled in edit mode, so a tap on the picture does nothing there
            // and only the close mark acts.
            Image(
                painter = rememberAsyncImagePainter(model = pic, imageLoader = imgLoader),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(10.dp))
                    .clickable(
                        enabled = !popupCustomState.value.isEdit,
                        onClick = PopupThemeApplyPicAction(popupCustomViewModel, pic)
                    ),
                contentScale = ContentScale.Crop
            )
            // In edit mode the close mark takes the check mark's place, so while editing no tile
            // is checked, not even the chosen one.
            if (popupCustomState.value.isEdit) {
                Image(
                    painterResource(R.mipmap.theme_close), stringResource(R.string.btn_delete),
                    Modifier
                        .align(Alignment.TopEnd)
                        .size(24.dp)
                        .clickable(onClick = PopupThemeDeletePicAction(popupCustomViewModel, pic))
                )
            } else if (pic == popupCustomState.value.customThemePath) {
                // Marked when the tile's entry equals customThemePath, so a picture listed twice
                // is checked on both tiles.
                Image(painterResource(R.mipmap.theme_checked), "", Modifier.align(Alignment.TopEnd).size(24.dp))
            }
        }
    }
    item { PopupThemePicGridItem(popupCustomState, launcherImage, popupCustomViewModel)(this) }
}
