/*
 * Shows a dialog that asks for location and Bluetooth permissions and then routes the user
 * according to the resulting permission and adapter state. The dialog keeps no state of its own:
 * dismissing it and receiving the permission result both call the same location toggle on
 * DeviceViewModel. After the result arrives, the next step is chosen by querying BleViewModel, not
 * by reading the returned grant map. That step either raises the Bluetooth-permission flag, starts
 * a scan and opens the earphone picker, or shows a snackbar.
 */
package com.calrano.ibliss.ui.widgets

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
fun LocationNotOpenDialog() {
    // This is a lazy delegate, so the view model is only resolved when the permission callback
    // first reads it.
    val bleViewModel: BleViewModel by lazyKoinViewModel()
    val deviceViewModel: DeviceViewModel = koinNavViewModel()
    // The text is read here during composition because stringResource is composable and cannot be
    // called inside the result callback.
    val bleNotOpenTips = stringResource(id = R.string.tips_bluetooth_not_open)
    val launcherBle =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestMultiplePermissions()) {
            // Closed only once the result is in: closing disposes this launcher.
            deviceViewModel.toggleLocationPermissionNotOpen()
            // The grant map passed to the callback is ignored. A missing Bluetooth permission is
            // checked before adapter state, so granting location but denying BLUETOOTH_SCAN raises
            // the Bluetooth-permission flag and starts no scan.
            if (bleViewModel.bluetoothPermissionNotOpen()) {
                deviceViewModel.toggleBlePermissonNotOpen()
            } else if (bleViewModel.bluetoothIsOpen()) {
                // The scan is started before the earphone picker is toggled on, so the picker
                // opens with discovery already under way.
                bleViewModel.scan()
                deviceViewModel.toggleSelectEarphoneDialog()
            } else {
                // This branch is reached when Bluetooth permission is present but the adapter is
                // off; it shows the tip text captured during composition.
                deviceViewModel.normarSnackBar(bleNotOpenTips)
            }
        }
    // Dismissing by back press or an outside tap clears the flag through the same toggle without
    // requesting any permissions.
    AlertDialog(onDismissRequest = {
        deviceViewModel.toggleLocationPermissionNotOpen()
    }) {
        Surface(
            shape = RoundedCornerShape(10.dp),
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Spacer(modifier = Modifier.height(26.5.dp))
                Image(
                    painter = painterResource(id = R.mipmap.theme_custom_pic_max),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.height(21.5.dp))
                Text(
                    text = stringResource(id = R.string.tips_auth_location),
                    modifier = Modifier.padding(
                        horizontal = 33.5.dp
                    ),
                    color = Color(0xFF13161A),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(22.dp))
                Divider(thickness = 0.5.dp, color = Color(0xFFF0F1F2))
                // Asks for location and Bluetooth permissions in one batch; the launcher callback
                // above toggles the location flag once the result arrives.
                TextButton(onClick = {
                    launcherBle.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.BLUETOOTH,
                            Manifest.permission.BLUETOOTH_ADMIN,
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.INTERNET
                        )
                    )
                }) {
                    // The confirm label is the only action in the dialog, so tapping it is the
                    // only path to the permission request.
                    Text(
                        text = stringResource(id = R.string.text_determine),
                        color = Color(0xFF00D100),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.pingfang_medium))
                    )
                }
            }
        }
    }
}

/**
 * This is an IDE preview that renders the dialog inside PreviewInit.
 */
@Preview
@Composable
fun PreviewLocationNotOpenDialogDialog() {
    PreviewInit {
        LocationNotOpenDialog()
    }
}
