/*
 * Shows a fixed-height white bottom sheet once a device connects, driven by state collected from
 * three view models. Whether the sheet is shown comes from the index-tab state, and dismissing it
 * goes back through that view model. Connection images, the device state and the popup theme are
 * gathered here and passed, together with a GIF-capable image loader, to
 * ConnectSuccessBottomSheetContent.
 */
package com.calrano.ibliss.ui.widgets

import android.os.Build
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.DeviceViewModel
import com.calrano.ibliss.viewmodel.IndexTabViewModel
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState

/**
 * 连接成功后显示的Bottom Sheet组件
 */
@Composable
fun ConnectSuccessBottomSheet() {
    val indexTabViewModel : IndexTabViewModel by lazyKoinViewModel()
    val bleViewModel : BleViewModel by lazyKoinViewModel()
    val deviceViewModel : DeviceViewModel = koinNavViewModel()

    // Orbit's collectAsState turns each container's state into Compose state, so any new state
    // emitted by these view models recomposes the sheet.
    val bleState by bleViewModel.collectAsState()
    val state by indexTabViewModel.collectAsState()
    val deviceState by deviceViewModel.collectAsState()

    val popupRepository = indexTabViewModel.popupRepository
    val themeResource = popupRepository.selectedTheme

    val localContext = LocalContext.current

    val imageLoader = ImageLoader.Builder(localContext)
        .components {
            // Chooses the animated-image decoder by API level: ImageDecoderDecoder on Android 9
            // (P, API 28) and above, and GifDecoder on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()
    val leftResId = bleState.leftResId
    val rightResId = bleState.rightResId

    // The sheet holds no visibility of its own. It shows while state.connectSuccessBottomSheet is
    // true, and a dismiss only calls toggleConnectSuccessBottomSheet on the view model.
    BottomSheetDialog(
        show = state.connectSuccessBottomSheet,
        onDismiss = {
            indexTabViewModel.toggleConnectSuccessBottomSheet()
        }
    ) {
        // Only the top corners are rounded (20dp), so the sheet sits flush with the bottom edge of
        // the screen.
        val shape = RoundedCornerShape(20.dp,20.dp,0.dp,0.dp)
        val modifier = Modifier
            .fillMaxWidth()
            .height(360.dp)

        Surface(
            modifier = modifier,
            shape = shape,
            color = Color.White,
        ) {
            ConnectSuccessBottomSheetContent(
                popupRepository,
                imageLoader,
                themeResource,
                bleState,
                deviceState,
                leftResId,
                rightResId,
                indexTabViewModel
            )
        }
    }
}

@Preview
@Composable
fun PreviewConnectSuccessBottomSheet(){
    PreviewInit {
        ConnectSuccessBottomSheet()
    }
}
