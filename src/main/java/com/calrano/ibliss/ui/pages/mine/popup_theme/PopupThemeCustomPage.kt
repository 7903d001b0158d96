/*
 * Builds the page for customizing a popup theme from two Orbit view models: PopupCustomViewModel
 * drives the page, and BleViewModel supplies the left and right resource ids shown in the list.
 * Whenever either state changes, the page recomposes. Its maxDialog flag overlays PopupMaxDialog,
 * and its isEdit flag decides which single button the bottom bar shows. The list body comes from
 * PopupThemeCustomListContent, which receives the state, an animated-image loader, both resource
 * ids, the layout direction and a permission launcher. That launcher's callback calls selectImage
 * on the model once the permission request returns.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.utils.OnClickWrap
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.PopupCustomViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PopupThemeCustomPage() {
    // Koin resolves this view model scoped to the current navigation back stack entry, and
    // collectAsState turns its Orbit state into Compose State, so reading state.value below
    // subscribes this composable to changes.
    val model = koinNavViewModel<PopupCustomViewModel>()
    val state = model.collectAsState()
    // The by delegate resolves BleViewModel lazily on first access, which is the collectAsState
    // call on the next line.
    val bleModel by lazyKoinViewModel<BleViewModel>()
    val bleState = bleModel.collectAsState()

    // remember keeps one SnackbarHostState across recompositions; creating it inline would drop
    // any snackbar queued from the save click on the next frame.
    val snackBarState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val controller = LocalNavController.current
    val direction = LocalLayoutDirection.current
    // Coroutines launched from the save click run in this composition-bound scope and are
    // cancelled when the page leaves composition.
    val scope = rememberCoroutineScope()
    // The tip text is resolved here because stringResource is composable and cannot be called from
    // inside the click handler.
    val selectPictureTipsText = stringResource(R.string.tips_please_select_picture)
    // Animated images: ImageDecoder on API 28+, GifDecoder below
    val imgLoader = ImageLoader.Builder(context).components {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            add(ImageDecoderDecoder.Factory())
        } else {
            add(GifDecoder.Factory())
        }
    }.build()

    // The dialog exists only while maxDialog is true; once the flag clears, the next recomposition
    // removes it.
    if (state.value.maxDialog) {
        PopupMaxDialog()
    }

    // Both ids are read on every recomposition, so a BLE state update reaches the list without
    // extra wiring.
    val leftResId = bleState.value.leftResId
    val rightResId = bleState.value.rightResId

    // The launcher is registered with the activity result registry and survives recomposition; its
    // callback receives a map of permission to granted flag, which is not read before selectImage
    // runs.
    val selectImageLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            model.selectImage()
        }
    Scaffold(topBar = {
        TopAppBar(title = {
            Text(
                text = stringResource(id = R.string.text_custom_popup),
            )
        }, navigationIcon = {
            IconButton(onClick = {
                controller.popBackStack()
            }) {
                Icon(
                    ImageVector.vectorResource(id = R.drawable.icon_return_black),
                    contentDescription = null
                )
            }
        })
    }, bottomBar = {
        Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center
            ) {
                // Edit mode swaps the save action for leaving edit mode, so the page stays open
                // afterwards.
                if (state.value.isEdit) {
                    // PopupEditModeClick is invoked during composition and its returned function
                    // becomes the click handler, so it is rebuilt on each recomposition with the
                    // current model.
                    ElevatedButton(
                        onClick = PopupEditModeClick(model),
                        modifier = Modifier
                            .defaultMinSize(minWidth = 296.dp)
                            .height(50.dp),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.elevatedButtonColors(
                            containerColor = Color(0xFFF0F1F2),
                            contentColor = Color(0xFF13161A)
                        ),
                        elevation = ButtonDefaults.elevatedButtonElevation(
                            defaultElevation = 0.dp
                        )
                    ) {
                        // In edit mode the button uses the light container with dark text, the
                        // reverse of the save button's colors.
                        Text(
                            text = stringResource(R.string.btn_edit)
                        )
                    }
                } else {
                    ElevatedButton(
                        // Saves the picture chosen in state at click time and leaves the page; with
                        // none chosen it shows the select-picture tip and keeps the user here.
                        onClick = OnClickWrap(SaveOrPickThemeClick(state, model, controller, scope, snackBarState, selectPictureTipsText)),
                        modifier = Modifier
                            .defaultMinSize(minWidth = 296.dp)
                            .height(50.dp),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.elevatedButtonColors(
                            containerColor = Color(0xFF13161A),
                            contentColor = Color.White
                        ),
                        elevation = ButtonDefaults.elevatedButtonElevation(
                            defaultElevation = 0.dp
                        )
                    ) {
                        // The save button's label is resolved on each recomposition, so it follows
                        // the current locale.
                        Text(
                            stringResource(R.string.text_save)
                        )
                    }
                }
            }
            // The spacer keeps the buttons 40 dp above the bottom edge of the bottom bar.
            Spacer(modifier = Modifier.height(40.dp))
        }
    }, snackbarHost = {
        SnackbarHost(snackBarState, snackbar = {
            Snackbar(it, contentColor = Color.White, containerColor = Color(0xFF1EDF9A))
        })
    }, content = { values ->
        LazyColumn(
            contentPadding = values,
            // New pictures ask for READ_EXTERNAL_STORAGE through the launcher, whose callback then
            // opens image selection.
            content = PopupThemeCustomListContent(state, imgLoader, leftResId, direction, rightResId, model, selectImageLauncher))
    })
}

/**
 * With apiLevel 33 the preview takes the API 28+ branch, so ImageDecoderDecoder is the decoder
 * used inside PreviewInit.
 */
@Preview(apiLevel = 33)
@Composable
fun PreviewPopupThemeCustomPage() {
    PreviewInit {
        PopupThemeCustomPage()
    }
}
