/*
 * Supplies the list content of the find-device body. A set of builder functions each return one
 * fixed spacer, tip, label or icon lambda, and FindDeviceBodySlots calls each builder once and
 * holds the result. Two LazyListScope builders then reuse those shared instances. noHistoryItems
 * lays out the pictures pager, the tip and the add button, and passes a permission array, chosen
 * by API level, to the launcher it is given. historyItems reads DeviceState.historyDevices and
 * BleViewState, so each stored earphone gets a card that connects on tap, shows a connecting label
 * when it is the device being connected, and can be deleted.
 */
package com.calrano.ibliss.ui.pages.device

import android.Manifest
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R
import com.calrano.ibliss.data.BleState
import com.calrano.ibliss.utils.ModelHelper
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.BleViewState
import com.calrano.ibliss.viewmodel.DeviceState
import com.calrano.ibliss.viewmodel.DeviceViewModel
import org.orbitmvi.orbit.compose.collectAsState

// The fixed pieces of FindDeviceBody's lists, held once in FindDeviceBodySlots.
fun findDeviceBodyTopSpacer(): @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(30.dp))
}

fun findDeviceBodyPagerSpacer(): @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(24.dp))
}

/**
 * The tip is inset 30 dp from each side, so long text wraps centred inside the list width.
 */
fun findDeviceBodyOpenDeviceTip(): @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.tips_open_device),
        modifier = Modifier.padding(horizontal = 30.dp),
        color = Color(0xFF636566),
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(R.font.pingfang_medium)),
        textAlign = TextAlign.Center
    )
}

fun findDeviceBodyTipSpacer(): @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(40.dp))
}

/**
 * This label and the connecting label are plain composable lambdas with no list-item receiver,
 * because they are called inside button and row content rather than added as items.
 */
fun findDeviceBodyAddDeviceLabel(): @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.title_add_device),
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.pingfang_medium))
    )
}

fun findDeviceBodyConnectingLabel(): @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.text_connecting),
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.pingfang_medium))
    )
}

/**
 * A 16 dp gap separates the first history card from whatever sits above the list.
 */
fun findDeviceBodyHistoryTopSpacer(): @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(16.dp))
}

fun findDeviceBodyRemoveIcon(): @Composable () -> Unit = {
    Image(painter = painterResource(id = R.mipmap.history_device_remove), contentDescription = "")
}

/**
 * The connect items shown while no earphone is stored: the earphone pictures, the tip and the add
 * button, which asks for the Bluetooth permissions and then scans (FindDeviceBody's launcher).
 */
fun LazyListScope.noHistoryItems(
    imgPageState: PagerState,
    model: DeviceViewModel,
    premissionsLauncher: ActivityResultLauncher<Array<String>>,
    viewModel: BleViewModel,
) {
    // Items are added in display order: spacer, pager, spacer, tip, spacer, button.
    item(content = FindDeviceBodySlots.topSpacer)
    item {
        val pics = listOf(
            R.mipmap.device_info_ib103,
            R.mipmap.device_info_ib211,
            R.mipmap.device_info_ib101,
            R.mipmap.device_info_ib102
        )
        // page % pics.size maps any page index onto the four pictures, so the pager may report
        // more pages than pictures. For example, page 9 gives 9 % 4 = 1 and shows the second
        // picture.
        HorizontalPager(state = imgPageState, modifier = Modifier.fillMaxWidth()) { page ->
            Image(painter = painterResource(id = pics[page % pics.size]), contentDescription = null)
        }
    }
    item(content = FindDeviceBodySlots.pagerSpacer)
    item(content = FindDeviceBodySlots.openDeviceTip)
    item(content = FindDeviceBodySlots.tipSpacer)
    item {
        // The BLE state is collected inside this item, so the button label follows the current
        // connection state.
        val bleViewState by viewModel.collectAsState()
        ElevatedButton(
            onClick = {
                premissionsLauncher.launch(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // On API 31 (S) and above, the runtime Bluetooth scan and connect
                        // permissions are requested. Earlier versions request fine location
                        // instead, which BLE scanning requires there.
                        arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
                    } else {
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                )
            },
            modifier = Modifier.padding(horizontal = 39.5.dp).fillMaxWidth().height(50.dp),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.elevatedButtonColors(containerColor = Color(0XFF13161A), contentColor = Color.White)
        ) {
            // While the BLE state is CONNECTTING the button shows the connecting text. Every other
            // state shows the add-device text.
            if (bleViewState.bleState == BleState.CONNECTTING) {
                FindDeviceBodySlots.connectingLabel()
            } else {
                FindDeviceBodySlots.addDeviceLabel()
            }
        }
    }
}

/**
 * The stored earphones: a tap connects one, the remove icon deletes it from the history.
 */
fun LazyListScope.historyItems(
    state: DeviceState,
    bleViewState: BleViewState,
    viewModel: BleViewModel,
    model: DeviceViewModel,
) {
    // One spacer, then one item per stored device. An empty history adds only the spacer.
    item(content = FindDeviceBodySlots.historyTopSpacer)
    items(state.historyDevices.size) { index ->
        val device = state.historyDevices[index]
        // device.model selects one of the listed history pictures through ModelHelper.getResId.
        val pic = ModelHelper.getResId(
            device.model,
            R.mipmap.history_device_ib103,
            R.mipmap.history_device_ib211,
            R.mipmap.history_device_ib101,
            R.mipmap.history_device_ib102,
            R.mipmap.history_device_ib101
        )
        // Padding comes before clickable, so the 6 dp gap between cards is outside the tap area. A
        // tap asks BleViewModel to connect to the stored MAC address.
        Surface(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 6.dp)
                .fillMaxWidth()
                .clickable { viewModel.connect(device.mac) },
            shape = RoundedCornerShape(10.dp),
            color = Color.White
        ) {
            Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(id = pic), contentDescription = null)
                Spacer(modifier = Modifier.width(16.dp))
                // The weighted column takes the spare width, which keeps the status label and the
                // remove button at the right end.
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = device.name, color = Color(0xFF13161A), fontSize = 16.sp)
                    Text(text = device.mac, color = Color(0xFF636566), fontSize = 12.sp)
                }
                // Both conditions must hold: the BLE state is connecting and its MAC equals this
                // row's. Other rows therefore stay plain while one device connects.
                if (bleViewState.bleState == BleState.CONNECTTING && bleViewState.bleMac == device.mac) {
                    FindDeviceBodySlots.connectingLabel()
                }
                // The remove button passes the whole device entry to
                // DeviceViewModel.deleteHistoryDevice. Its icon is the shared removeIcon lambda.
                IconButton(
                    onClick = { model.deleteHistoryDevice(device) },
                    content = FindDeviceBodySlots.removeIcon
                )
            }
        }
    }
}
