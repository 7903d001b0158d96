/*
 * Shows a bottom sheet that asks the user to turn on their earphones and Bluetooth, with an
 * animated picture picked from the connected device's model. Whether the sheet shows comes from
 * IndexTabViewModel's openBottomSheet state. Dismissing the sheet, tapping the close icon and
 * pressing the button all call toggleOpenBottomSheet on that same model. BleViewModel supplies the
 * model for the picture, and the button uses it to open Bluetooth settings. Two previews render
 * the sheet at several font scales.
 */
package com.calrano.ibliss.ui.widgets

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.calrano.ibliss.R
import com.calrano.ibliss.utils.ModelHelper
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.IndexTabViewModel
import org.orbitmvi.orbit.compose.collectAsState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FindConnectDeviceGuideDialog() {
    // Both view models come from the lazy Koin helper. The sheet reads state from both and sends
    // actions to both.
    val indexTabViewModel by lazyKoinViewModel<IndexTabViewModel>()
    val bleModel by lazyKoinViewModel<BleViewModel>()
    // collectAsState subscribes to orbit state, so the sheet recomposes when the device model or
    // openBottomSheet changes.
    val bleState = bleModel.collectAsState()
    val state = indexTabViewModel.collectAsState()
    val context = LocalContext.current
    // Animated images need ImageDecoder on API 28+, GifDecoder below
    val imageLoader = ImageLoader.Builder(context).components {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            add(ImageDecoderDecoder.Factory())
        } else {
            add(GifDecoder.Factory())
        }
    }.build()
    // getResId gets the current model, four model-specific pictures and a fifth, unsuffixed one.
    // ModelHelper decides which one is returned.
    val resId = ModelHelper.getResId(
        bleState.value.model,
        R.mipmap.dialog_icon_earphones_ib103,
        R.mipmap.dialog_icon_earphones_ib211,
        R.mipmap.dialog_icon_earphones_ib101,
        R.mipmap.dialog_icon_earphones_ib102,
        R.mipmap.dialog_icon_earphones
    )
    // The painter loads resId through the imageLoader built above, so the decoder chosen by SDK
    // version applies to this picture.
    val rememberAsyncImagePainter = rememberAsyncImagePainter(resId, imageLoader = imageLoader)
    // show mirrors openBottomSheet. onDismiss toggles the flag instead of setting it false, so
    // dismissal closes the sheet only while the flag is true.
    BottomSheetDialog(
        show = state.value.openBottomSheet,
        onDismiss = { indexTabViewModel.toggleOpenBottomSheet() }) {
        Surface(
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            color = Color.White
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.padding(horizontal = 22.5.dp)
            ) {
                Spacer(modifier = Modifier.height(21.5.dp))
                // SpaceBetween puts the 20dp spacer at the left edge and the close icon at the
                // right, which keeps the title near the centre.
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Spacer(modifier = Modifier.width(20.dp))
                    Text(
                        text = stringResource(id = R.string.title_device_connect_guide),
                        color = Color(0xFF13161A),
                        fontSize = 18.sp,
                        fontFamily = FontFamily(
                            Font(R.font.pingfang_bold)
                        )
                    )
                    Image(
                        painter = painterResource(id = R.mipmap.dialog_connect_guide_close),
                        contentDescription = "",
                        modifier = Modifier.clickable {
                            // This is the same toggle as onDismiss, so the close icon and an
                            // outside dismissal both close the sheet the same way.
                            indexTabViewModel.toggleOpenBottomSheet()
                        },
                        contentScale = ContentScale.FillWidth
                    )
                }
                Spacer(modifier = Modifier.height(54.5.dp))
                // The picture fills a fixed 90x105dp box. FillWidth scales it to 90dp wide, and
                // BottomCenter pins it to the bottom. For example, an image that comes out 80dp
                // tall leaves 25dp free above it.
                Image(
                    painter = rememberAsyncImagePainter,
                    contentDescription = "",
                    modifier = Modifier
                        .width(90.dp)
                        .height(105.dp),
                    alignment = Alignment.BottomCenter,
                    contentScale = ContentScale.FillWidth
                )
                Spacer(modifier = Modifier.height(38.dp))
                Text(
                    text = stringResource(id = R.string.tips_open_device),
                    color = Color(0xFF13161A),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    fontFamily = FontFamily(
                        Font(R.font.pingfang_medium)
                    )
                )
                Spacer(modifier = Modifier.height(18.dp))
                Text(
                    text = stringResource(id = R.string.tips_retry_open_device),
                    color = Color(0xFF636566),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    fontFamily = FontFamily(
                        Font(R.font.pingfang_medium)
                    )
                )
                Spacer(modifier = Modifier.height(21.5.dp))
                // The click first flips the sheet flag and then asks the BLE model to open
                // Bluetooth settings. The sheet state is changed before the settings call is made.
                ElevatedButton(
                    onClick = {
                        indexTabViewModel.toggleOpenBottomSheet()
                        bleModel.openBleSettings()
                    }, modifier = Modifier
                        .defaultMinSize(minWidth = 200.dp)
                        .height(50.dp),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.elevatedButtonColors(
                        containerColor = Color(0xFF13161A),
                        contentColor = Color.White
                    )
                ) {
                    Text(
                        text = stringResource(id = R.string.str_open_bluetooth),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(
                            Font(R.font.pingfang_medium)
                        )
                    )
                }
                Spacer(modifier = Modifier.height(22.5.dp))
            }
        }
    }
}

/**
 * PreviewFontScale renders this sheet at several font scales. That shows how the 18, 16 and 14sp
 * texts wrap inside the fixed 22.5dp side padding.
 */
@PreviewFontScale
@Composable
fun PreviewFindConnectDeviceGuideDialog() {
    PreviewInit {
        FindConnectDeviceGuideDialog()
    }
}

@PreviewFontScale
@Composable
fun PreviewFindConnectDeviceGuideDialogIW() {
    // This preview differs from the one above only in the false argument passed to PreviewInit.
    PreviewInit(false) {
        FindConnectDeviceGuideDialog()
    }
}
