/*
 * Builds the popup theme screen: a scaffold whose top bar navigates back, over a lazy list filled
 * by PopupThemeMainListContent. The theme repository comes from PopupThemeViewModel and the icon
 * resource ids from the collected BleViewModel state. A Coil image loader that can decode animated
 * images is built here, and it is handed to the list builder together with the selected theme, the
 * nav controller and the layout direction. Because bleState is collected as Compose state, a new
 * BLE state recomposes the page and passes fresh icon ids down.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import android.os.Build
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.calrano.ibliss.R
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.utils.debouncedClickable
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.PopupThemeViewModel
import org.orbitmvi.orbit.compose.collectAsState

@Composable
fun PopupThemeMainPage() {
    val popupRepository = lazyKoinViewModel<PopupThemeViewModel>().value.popupRepository
    val bleViewModel = lazyKoinViewModel<BleViewModel>().value
    val bleState by bleViewModel.collectAsState()
    val navController = LocalNavController.current
    // The selected theme is read from the repository once per composition and passed to the list
    // as its selected item.
    val selectedTheme = popupRepository.selectedTheme
    val context = LocalContext.current
    val imageLoader = ImageLoader.Builder(context)
        .components {
            // ImageDecoderDecoder relies on the platform ImageDecoder, which exists from API 28
            // (P), so older devices fall back to Coil's GifDecoder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }.build()

    // Left and right icons come from the current BLE state and are handed to the list as leftResId
    // and rightResId.
    val leftResId = bleState.leftResId
    val rightResId = bleState.rightResId

    // The current left-to-right or right-to-left direction is passed to the list together with the
    // two icon ids.
    val layoutDirection = LocalLayoutDirection.current

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(id = R.string.text_popup_theme)) },
                navigationIcon = {
                    Icon(
                        Icons.Default.ChevronLeft,
                        "",
                        modifier = Modifier
                            .width(30.dp)
                            .height(30.dp)
                            .debouncedClickable(true, {
                                // Tapping the chevron pops this page off the navigation back
                                // stack.
                                navController.popBackStack()
                            }),
                        tint = Color(0xFF13161A)
                    )
                }
            )
        }) { innerPadding ->
        LazyColumn(contentPadding = innerPadding) {
            // PopupThemeMainListContent returns a function, and calling it with this LazyListScope
            // adds its items to the column.
            PopupThemeMainListContent(
                popupRepository = popupRepository,
                imgLoader = imageLoader,
                selectedItem = selectedTheme,
                leftResId = leftResId,
                layoutDirection = layoutDirection,
                rightResId = rightResId,
                navController = navController
            )(this)
        }
    }
}

/**
 * IDE preview of the whole page, wrapped in PreviewInit.
 */
@Preview
@Composable
fun PreviewPopupThemeMainPage() {
    PreviewInit {
        PopupThemeMainPage()
    }
}
