/*
 * Draws the device page's top bar and switches its content on the Bluetooth connection state from
 * BleViewModel and on the history devices and selected tab from DeviceViewModel. While not
 * connected, the title shows the app name and, if history devices exist, an add icon that starts a
 * permission request. The result of that request leads to a permission notice, a scan with the
 * earphone-selection dialog, or a snackbar. While connected, the title becomes a row of tabs built
 * from the view model's labels, and a more action navigates to the more-system page. The back icon
 * pops the navigation stack in every state.
 */
package com.calrano.ibliss.ui.pages.device

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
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
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.NavPage
import com.calrano.ibliss.R
import com.calrano.ibliss.data.BleState
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.utils.getSpScale
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.DeviceViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState

@Composable
fun AppBar() {
    val bleViewModel by lazyKoinViewModel<BleViewModel>()
    val navController = LocalNavController.current
    val deviceViewModel = koinNavViewModel<DeviceViewModel>()
    // collectAsState subscribes to the Orbit container state, so every state change recomposes the
    // bar and both branches below re-evaluate.
    val bleViewState by bleViewModel.collectAsState()
    val deviceState by deviceViewModel.collectAsState()
    // The tip text is resolved here because stringResource is composable and cannot be called
    // inside the non-composable launcher callback below.
    val bleNotOpenTips = stringResource(id = R.string.tips_bluetooth_not_open)
    // The callback ignores the granted-permissions map it receives. It asks
    // bluetoothPermissionNotOpen again, so the outcome follows that check rather than the map.
    val launcherBle = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        if (bleViewModel.bluetoothPermissionNotOpen()) {
            deviceViewModel.toggleBlePermissonNotOpen()
        } else {
            // Scanning and the selection dialog happen only when the adapter reports open;
            // otherwise the user sees the snackbar with the tip text captured above.
            if (bleViewModel.bluetoothIsOpen()) {
                bleViewModel.scan()
                deviceViewModel.toggleSelectEarphoneDialog()
            } else {
                deviceViewModel.normarSnackBar(bleNotOpenTips)
            }
        }
    }

    TopAppBar(
        title = {
            if(bleViewState.bleState != BleState.CONNECTED){
                // This title row is used only while the connection state is anything other than
                // CONNECTED.
                Row(
                    Modifier.fillMaxWidth(),
                    Arrangement.Center,
                    Alignment.CenterVertically
                ) {
                    // weight(1f) gives the name all width left after the trailing spacer and icon,
                    // so the text centres within that remaining space.
                    Text(
                        text = stringResource(id = R.string.app_name),
                        modifier = Modifier.weight(1f),
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.sourcehansanscn)),
                        textAlign = TextAlign.Center
                    )
                    // With no history devices the add icon is absent and a 60dp spacer takes its
                    // place, so the name keeps a right-hand margin.
                    if (deviceState.historyDevices.isNotEmpty()) {
                        Spacer(modifier = Modifier.width(30.dp))
                        Image(
                            painter = painterResource(id = R.mipmap.app_bar_device_add),
                            contentDescription = "",
                            modifier = Modifier
                                .clickable(onClick = {
                                    // Ask for the Bluetooth permissions before scanning for devices
                                    launcherBle.launch(
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                            // On API 31 (S) and later, scanning and connecting
                                            // need these runtime permissions; earlier versions
                                            // need fine location for Bluetooth scanning.
                                            arrayOf(
                                                Manifest.permission.BLUETOOTH_SCAN,
                                                Manifest.permission.BLUETOOTH_CONNECT
                                            )
                                        } else {
                                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                                        }
                                    )
                                }),
                        )
                    } else {
                        Spacer(modifier = Modifier.width(60.dp))
                    }
                }
            }else{
                // This branch runs only while connected, replacing the app name with the tab
                // strip.
                Row(
                    Modifier.fillMaxWidth(),
                    Arrangement.Center,
                    Alignment.Top
                ) {
                    Row(
                        Modifier.fillMaxWidth(),
                        Arrangement.Center,
                        Alignment.CenterVertically
                    ) {
                        // The tab whose index equals selectedTab is drawn as a rounded, filled
                        // Surface, and every other tab is a plain Box. Both call selectTab(index)
                        // on click. For example, with two labels and selectedTab 1, label 0 is a
                        // Box followed by a 60dp gap and label 1 is a Surface.
                        deviceViewModel.labels.forEachIndexed { index, labelTitle ->
                            if (index == deviceState.selectedTab) {
                                // The fixed 66x32dp size matches the unselected Box, so switching
                                // tabs does not shift the layout.
                                Surface(
                                    modifier = Modifier
                                        .width(66.dp)
                                        .height(32.dp)
                                        .clickable(onClick = { deviceViewModel.selectTab(index) }),
                                    shape = RoundedCornerShape(8.dp),
                                    color = Color(0xFFEAECED),
                                    content = {
                                        Text(
                                            text = stringResource(labelTitle),
                                            modifier = Modifier.wrapContentSize(),
                                            color = Color(0xFF313131),
                                            fontSize = 14.0.getSpScale(
                                                4,
                                                stringResource(labelTitle).length,
                                                0.65,
                                                0.0
                                            ),
                                            fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                                            textAlign = TextAlign.Center,
                                        )
                                    }
                                )
                            } else {
                                Box(
                                    modifier = Modifier
                                        .width(66.dp)
                                        .height(32.dp)
                                        .clickable(onClick = { deviceViewModel.selectTab(index) }),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The font size is computed with the same getSpScale arguments
                                    // as in the selected branch, so a label keeps its size when it
                                    // becomes selected.
                                    Text(
                                        text = stringResource(labelTitle),
                                        color = Color(0xFF636566),
                                        fontSize = 14.0.getSpScale(
                                            4,
                                            stringResource(labelTitle).length,
                                            0.65,
                                            0.0
                                        ),
                                        fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                                        textAlign = TextAlign.Center,
                                    )
                                }
                            }
                            // Only the first tab is followed by a 60dp gap; with three labels the
                            // gaps are 60, 0 and 0dp.
                            Spacer(modifier = Modifier.width(if (index == 0) 60.dp else 0.dp))
                        }
                    }
                    // A fixed 48dp spacer follows the inner tab row inside the outer row.
                    Spacer(modifier = Modifier.width(48.dp))
                }
            }
        },
        navigationIcon = {
            IconButton(
                onClick = { navController.popBackStack() },
                content = {
                    Image(
                        painter = painterResource(R.drawable.icon_return_black),
                        contentDescription = ""
                    )
                }
            )
        },
        actions = {
            // The more icon opens the more-system page while an earphone is connected.
            if (bleViewState.bleState == BleState.CONNECTED) {
                // The icon content comes from AppBarSlots.moreIcon rather than being built inline
                // here.
                IconButton(
                    onClick = { navController.navigate(NavPage.MoreSystemPage.name) },
                    content = AppBarSlots.moreIcon
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = if(bleViewState.bleState != BleState.CONNECTED && deviceState.historyDevices.isNotEmpty()) {
                Color(0xFFF2F3F5)
            } else {
                Color.White
            },
        ),
    )
}

/**
 * This preview renders the full AppBar inside the PreviewInit wrapper, because AppBar reads view
 * models and LocalNavController rather than taking parameters.
 */
@Preview
@Composable
fun PreviewAppBarConnected() {
    PreviewInit {
        AppBar()
    }
}
