/*
 * Shows a dialog telling the user that Bluetooth permission is not open, with an image, a centered
 * message and a settings button. Closing the dialog and tapping the button both call
 * toggleBlePermissonNotOpen on the DeviceViewModel. The button also calls openAppSettings on the
 * BleViewModel first. A preview function renders the dialog inside PreviewInit.
 */
package com.calrano.ibliss.ui.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.calrano.ibliss.ui.theme.themeColor
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.DeviceViewModel
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel

@Composable
fun BlePermissionNotOpenDialog() {
    // The BleViewModel is read through a property delegate, and it is used only inside the
    // settings button's click handler.
    val bleViewModel: BleViewModel by lazyKoinViewModel()
    // The DeviceViewModel comes from Koin's navigation helper and serves both the dismiss path and
    // the button.
    val deviceViewModel: DeviceViewModel = koinNavViewModel()
    // A dismiss request, such as a back press or a tap outside, only calls the toggle and does not
    // open settings.
    AlertDialog(onDismissRequest = { deviceViewModel.toggleBlePermissonNotOpen() }) {
        // The Surface gives the dialog content its 10 dp rounded shape and background.
        Surface (shape = RoundedCornerShape(10.dp)) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Spacer(modifier = Modifier.height(26.5.dp))
                Image(painter = painterResource(R.mipmap.theme_custom_pic_max), contentDescription = null)
                Spacer(modifier = Modifier.height(21.5.dp))
                // The message has 33.5 dp of padding on each side and no vertical padding, and it
                // is centered under the image.
                Text(
                    text = stringResource(R.string.tips_ble_permission_not_open),
                    modifier = Modifier.padding(33.5.dp, 0.dp),
                    color = Color(0xff13161a),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(22.dp))
                // A 0.5 dp divider separates the message from the single action button below it.
                Divider(modifier = Modifier, thickness = 0.5.dp, color = Color(0xfff0f1f2))
                // Settings are opened before the toggle, so one tap both leaves for the settings
                // screen and calls toggleBlePermissonNotOpen.
                TextButton(onClick = {
                    bleViewModel.openAppSettings()
                    deviceViewModel.toggleBlePermissonNotOpen()
                }, content = {
                    Text(text = stringResource(R.string.bt_str_setting),
                        fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                        color = themeColor)
                }
                )
            }
        }
    }
}

@Composable
@Preview
fun PreviewBlePermissionNotOpenDialog() {
    // The dialog is wrapped in PreviewInit so that it can render in the IDE preview.
    PreviewInit {
        BlePermissionNotOpenDialog()
    }
}
