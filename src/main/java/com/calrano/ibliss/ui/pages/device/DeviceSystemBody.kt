/*
 * Builds the scrollable device system page from the Orbit state of two view models, a device one
 * and a BLE one. On first composition it asks the device view model to refresh over BLE, then lays
 * out a lazy column of spacers, a device image, four keyed info sections, feedback, a firmware
 * progress button and two action buttons. The BLE state supplies the image resources, the
 * connection flag and the updating flag, and the device state supplies the section data and the
 * firmware label. Two previews render the page with zero padding.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.DeviceViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState

@Composable
fun DeviceSystemBody(
    paddingValues: PaddingValues
) {
    // koinNavViewModel scopes this view model to the current navigation entry, so other screens in
    // that entry share the same instance.
    val deviceViewModel: DeviceViewModel = koinNavViewModel()
    val bleViewModel by lazyKoinViewModel<BleViewModel>()
    // collectAsState turns the Orbit state flow into Compose state, and each read of .value below
    // subscribes the reading scope to recomposition.
    val deviceState = deviceViewModel.collectAsState()
    val bleState = bleViewModel.collectAsState()
    val left = bleState.value.leftResId
    val right = bleState.value.rightResId
    val dir = LocalLayoutDirection.current
    // With Unit as the key, the refresh runs once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        deviceViewModel.refreshBleAction()
    }
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = paddingValues,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            Spacer(modifier = Modifier.height(54.dp))
        }
        item {
            // The device picture is mirrored for right-to-left layouts
            Image(
                painter = painterResource(
                    id = if (dir == LayoutDirection.Ltr) left else right
                ),
                contentDescription = null,
                modifier = Modifier
                    .width(260.dp)
            )
        }
        item {
            Spacer(modifier = Modifier.height(18.dp))
        }
        // Stable string keys keep each section's composition tied to its identity. Index 3, and
        // any index above it, maps to "DeviceAlarm", but only 0 to 3 are produced.
        items(4, key = {

            when (it) {
                0 -> {
                    "DeviceBaseInfo"
                }

                1 -> {
                    "DeviceBaseEnd"
                }

                2 -> {
                    "DeviceAction"
                }

                else -> {
                    "DeviceAlarm"
                }
            }
        }) {
            val currentDeviceState = deviceState.value
            // Putting the view model in receiver scope lets the section composables resolve
            // against it.
            with(deviceViewModel) {
                // The when has no else branch, so an index outside 0..3 would draw nothing.
                when (it) {
                    0 -> {
                        DeviceBaseInfo(state = currentDeviceState)
                    }

                    1 -> {
                        DeviceBottomInfo(state = currentDeviceState)
                    }

                    2 -> {
                        DeviceBottomAction(state = currentDeviceState)
                    }

                    3 -> {
                        DeviceSleepModeSection(state = currentDeviceState)
                    }
                }
            }
        }
        item {
            Spacer(modifier = Modifier.height(16.dp))
        }
        item {
            Feedback(context = LocalContext.current)
        }
        item {
            with(deviceViewModel) {
                // The label falls back to an empty string when the sub-version is null. Both sides
                // of the button share the same gotoUpdate handler.
                ProgressButton(
                    modifier = Modifier.padding(vertical = 0.dp, horizontal = 20.dp),
                    label = deviceState.value.currentFirmwareVersionSub1 ?: "",
                    loading = bleState.value.isUpdating,
                    leftBtn = gotoUpdate, rightBtn = gotoUpdate
                )
            }
        }
        item {
            Spacer(modifier = Modifier.height(16.dp))
            // The button is enabled only while the BLE state reports a connection.
            UnbindDeviceButton(
                modifier = Modifier.padding(vertical = 0.dp, horizontal = 20.dp),
                enabled = bleState.value.isConnected, onClick = {})
        }
        item {
            Spacer(modifier = Modifier.height(16.dp))
            FactoryResetButton(
                modifier = Modifier.padding(vertical = 0.dp, horizontal = 20.dp),
                enabled = bleState.value.isConnected, onClick = {})
        }
        // The item is always present, but it only holds a spacer while connected, so the bottom
        // gap disappears when disconnected.
        item {
            if (bleState.value.isConnected) {
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

@Preview
@Composable
fun PreviewDeviceSystemBody() {
    PreviewInit {
        // Zero padding lets the preview show the column without any scaffold insets.
        DeviceSystemBody(paddingValues = PaddingValues(0.dp))
    }
}

@Preview
@Composable
fun PreviewDeviceSystemBodyEn() {
    // Same page as the first preview, rendered through PreviewInit with false as its argument.
    PreviewInit(false) {
        DeviceSystemBody(paddingValues = PaddingValues(0.dp))
    }
}
