/*
 * Builds the Mine screen. It gets MineViewModel from Koin, scoped to the current
 * ViewModelStoreOwner, and observes the view model's Orbit state and side effects. The view model,
 * image loader and navigation objects feed minePageItems, which fills the LazyColumn. Navigation
 * effects go to the nav controller, the logout dialog shows while loginDialog is true, and device
 * history is refreshed once on first composition.
 */
package com.calrano.ibliss.ui.pages.mine

import android.os.Build
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.viewmodel.MineEffect
import com.calrano.ibliss.viewmodel.MineViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.koin.core.annotation.KoinInternalApi
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@OptIn(KoinInternalApi::class)
@Composable
fun MinePage() {
    val localNavController = LocalNavController.current
    // Fails fast when there is no owner, because the Koin lookup below needs one to scope the view
    // model.
    val owner =
        LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val viewModel = koinNavViewModel<MineViewModel>(viewModelStoreOwner = owner)
    val state by viewModel.collectAsState()
    val popupRepository = viewModel.popupRepository
    // Only NavigateTo acts, with the page's enum name as the route; any other effect is ignored.
    viewModel.collectSideEffect { sideEffect ->
        when (sideEffect) {
            is MineEffect.NavigateTo -> localNavController.navigate(sideEffect.navPage.name)
            else -> {}
        }
    }
    // Composes LogoutDialog only while loginDialog is true; false composes nothing.
    state.loginDialog.takeIf { it }?.run { LogoutDialog() }
    // The Unit key runs the refresh once when the page enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.refreshHistoryDevice()
    }
    // GIF-capable loader: ImageDecoder on API 28+, GifDecoder below
    val imageLoader = ImageLoader.Builder(
        context = LocalContext.current
    ).components {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            add(ImageDecoderDecoder.Factory())
        } else {
            add(GifDecoder.Factory())
        }
    }.build()
    Scaffold(
        bottomBar = minePageBottomBar,
        content = { innerPadding ->
            LazyColumn(
                contentPadding = innerPadding,
                content = minePageItems(
                    viewModel,
                    imageLoader,
                    localNavController,
                    popupRepository
                )
            )
        }
    )
}

@Composable
fun PreviewMinePage() {
    PreviewInit {
        MinePage()
    }
}
