/*
 * Builds the device screen from two view models: BLE connection state chooses between the
 * device-search body and the tabbed device bodies. Flags in the device state open independent
 * dialogs. Snackbar messages arrive as one-off side effects from the device view model, are queued
 * on a single remembered host state and are closed early by the host's timer.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview

import com.calrano.ibliss.data.BleState
import com.calrano.ibliss.ui.pages.index_tab.BottomBar
import com.calrano.ibliss.ui.widgets.BlePermissionNotOpenDialog
import com.calrano.ibliss.ui.widgets.LocationNotOpenDialog
import com.calrano.ibliss.ui.widgets.MusicNotOpenDialog
import com.calrano.ibliss.ui.widgets.NormalSnackbar
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.DeviceSideEffect
import com.calrano.ibliss.viewmodel.DeviceViewModel

import kotlinx.coroutines.delay

import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
fun DevicePage() {
    // The BLE model is obtained through a lazy delegate, while the device model is looked up
    // through the navigation-aware Koin helper.
    val bleViewModel by lazyKoinViewModel<BleViewModel>()
    val deviceViewModel = koinNavViewModel<DeviceViewModel>()
    val bleViewState by bleViewModel.collectAsState()
    val deviceState by deviceViewModel.collectAsState()

    // Remembered so the side-effect handler and the SnackbarHost below share one queue across
    // recompositions.
    val snackBarState = remember {
        SnackbarHostState()
    }

    // Each flag is checked on its own, so several dialogs can be composed at once.
    if (deviceState.mediaNotOpen) {
        MusicNotOpenDialog()
    }

    if (deviceState.selectEarphoneDialog) {
        SelectEarphoneDialog()
    }

    if (deviceState.blePermissonNotOpenDialog) {
        BlePermissionNotOpenDialog()
    }

    if (deviceState.locationPermissionNotOpenDialog) {
        LocationNotOpenDialog()
    }


    // showSnackbar suspends until the snackbar is dismissed, so the two-second dismissal in the
    // host below is what resumes this handler.
    deviceViewModel.collectSideEffect {
        when (it) {
            is DeviceSideEffect.NormalSnackbar -> {
                snackBarState.showSnackbar(
                    message = it.message, duration = SnackbarDuration.Short
                )
            }
        }
    }

    Scaffold(
        topBar = {
            AppBar()
        },
        bottomBar = {
            BottomBar()
        },
        snackbarHost = {
            SnackbarHost(snackBarState) {
                val currentSnackbarData = snackBarState.currentSnackbarData
                // Dismiss the current snackbar automatically after two seconds
                LaunchedEffect(currentSnackbarData) {
                    if (currentSnackbarData != null) {
                        delay(2000)
                        currentSnackbarData.dismiss()
                    }
                }
                NormalSnackbar(snackBarState.currentSnackbarData?.visuals?.message ?: "")
            }
        }, content = { paddings ->
            if (bleViewState.bleState == BleState.CONNECTED) {
                // Only tab values 0 and 1 draw a body; any other value leaves the content area
                // empty.
                when (deviceState.selectedTab) {
                    0 -> {
                        DeviceInfoBody(paddings)

                    }

                    1 -> {
                        DeviceSystemBody(paddings)

                    }

                }
            } else {
                // Any BLE state other than CONNECTED falls through to this search body.
                FindDeviceBody(paddings)

            }
        })

    // Composed on every pass, after the Scaffold and outside any state check.
    SelectActionDialog()
}

@Preview
@Composable
fun PreviewDevicePageDisconnected() {
    // Wraps the page in PreviewInit so the preview can build the screen.
    PreviewInit {
        DevicePage()
    }
}

@Preview
@Composable
fun PreviewDevicePageConnected() {
    PreviewInit {
        DevicePage()
    }
}
