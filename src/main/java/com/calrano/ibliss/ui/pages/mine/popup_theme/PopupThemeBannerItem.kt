/*
 * Draws a popup theme list row: a full-width banner with two number images centred on top. A
 * non-null customThemePath in the repository selects the user image; otherwise the selected
 * theme's bundled banner is drawn.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import com.calrano.ibliss.data.ThemeItem
import com.calrano.ibliss.model.PopupRepository

@Composable
fun LazyItemScope.PopupThemeBannerItem(
    popupRepository: PopupRepository,
    imageLoader: ImageLoader,
    selectedItem: ThemeItem,
    leftNumberResId: Int,
    layoutDirection: LayoutDirection,
    rightNumberResId: Int
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 19.5.dp),
        contentAlignment = Alignment.Center
    ) {
        // customThemePath is read once for this check and again as the image model, which is
        // loaded through the given Coil ImageLoader.
        if (popupRepository.customThemePath.value != null) {
            // The fixed 190 dp height keeps the row the same height whatever the aspect ratio of
            // the custom picture.
            Image(
                painter = rememberAsyncImagePainter(
                    model = popupRepository.customThemePath.value,
                    imageLoader = imageLoader
                ),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(190.dp),
                contentScale = ContentScale.FillWidth
            )
        } else {
            // With no fixed height, the bundled banner's height follows its own aspect ratio at
            // full width.
            Image(
                painterResource(selectedItem.bannerId),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        }
        // The Box draws later children above earlier ones, so this row sits centred over whichever
        // banner was drawn.
        Row(modifier = Modifier.align(Alignment.Center)) {
            // Both number images are mirrored horizontally in right-to-left layouts
            val direction =
                if (layoutDirection == LayoutDirection.Rtl) -1f else 1f
            // With direction -1f the scale is (-1, 1), which flips the image left to right about
            // its centre; with 1f the image is unchanged.
            Image(
                painter = painterResource(leftNumberResId), contentDescription = "",
                modifier = Modifier.scale(direction, 1f)
            )
            Spacer(modifier = Modifier.width(47.dp))
            Image(
                painter = painterResource(rightNumberResId), contentDescription = "",
                modifier = Modifier.scale(direction, 1f)
            )
        }
    }
}
