/*
 * Builds the main tabbed screen, showing one of three pages chosen by the tab index in
 * IndexTabViewModel state, with dialogs laid over it that follow that state and BleViewModel's
 * connection state. BroadcastState side effects from BleViewModel show a snackbar on connection
 * and can open the connect-fail dialog on disconnect. Back presses use a two-step exit: the first
 * press sets an exit flag that clears after two seconds, and a second press inside that window
 * finishes the activity. The language is passed to BleViewModel again each time the configuration
 * locale changes.
 */
package com.calrano.ibliss.ui.pages.index_tab

import android.app.Activity
import android.os.Handler
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.calrano.ibliss.R
import com.calrano.ibliss.data.BleEventType
import com.calrano.ibliss.data.BleState
import com.calrano.ibliss.ui.pages.device.DevicePage
import com.calrano.ibliss.ui.pages.mine.MinePage
import com.calrano.ibliss.ui.pages.voice.VoicePage
import com.calrano.ibliss.ui.widgets.ConnectFailDialog
import com.calrano.ibliss.ui.widgets.ConnectSnackbar
import com.calrano.ibliss.ui.widgets.ConnectSuccessBottomSheet
import com.calrano.ibliss.ui.widgets.ConnectingDialog
import com.calrano.ibliss.ui.widgets.FindConnectDeviceGuideDialog
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.ui.widgets.ScanFailDialog
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.viewmodel.BleSideEffect
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.IndexTabViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
fun IndexTabPage() {
    val configuration = LocalConfiguration.current
    val indexTabViewModel: IndexTabViewModel by lazyKoinViewModel()
    val bleViewModel: BleViewModel by lazyKoinViewModel()
    val bleViewState = bleViewModel.collectAsState()

    val indexTabState = indexTabViewModel.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val snackBarState = remember { SnackbarHostState() }
    val connectSuccessStr = stringResource(R.string.tips_headset_connection_success)
    stringResource(R.string.tips_headset_connection_failure)

    bleViewModel.collectSideEffect { sideEffect ->
        if (sideEffect is BleSideEffect.BroadcastState) {
            // showSnackbar suspends until the snackbar is dismissed, so it runs in its own
            // coroutine from the composition scope.
            coroutineScope.launch {
                if (sideEffect.bleState == BleState.CONNECTED) {
                    // Both "iB101" and "IB101" in the success text are replaced with the device's
                    // last name, so either spelling in the resource ends up showing the actual
                    // device.
                    snackBarState.showSnackbar(
                        message = connectSuccessStr.replace(
                            "iB101",
                            sideEffect.lastName
                        ).replace("IB101", sideEffect.lastName),
                        duration = SnackbarDuration.Short
                    )
                }
                if (sideEffect.bleEventType == BleEventType.EVENT_STATE_DISCONNECTED) {
                    // A disconnect event opens the fail dialog only when connectIsFail() reports a
                    // failed attempt; other disconnects show nothing here.
                    if (bleViewModel.connectIsFail()) {
                        indexTabViewModel.toggleConnectFailDialog()
                    }
                }
            }
        }
    }

    val context = LocalContext.current
    // Holding the latest locale as state lets the LaunchedEffect below restart when the
    // configuration's locale changes.
    val locale = rememberUpdatedState(configuration.locale)
    BackHandler {
        // isExit is true only between a first back press and the delayed reset two seconds later.
        if (indexTabState.value.isExit) {
            (context as Activity).finish()
        } else {
            Toast.makeText(context, R.string.tips_quit_next, Toast.LENGTH_SHORT).show()
            indexTabViewModel.changeExit(true)
            // Handler() with no arguments binds to the current thread's looper, here the main
            // thread that runs back handling.
            Handler().postDelayed({
                indexTabViewModel.changeExit(false)
            }, 2000)
        }
    }
    // Runs once on first composition and again on every locale change.
    LaunchedEffect(locale.value) {
        bleViewModel.setLang()
    }

    if (indexTabState.value.scanFailDialog) {
        ScanFailDialog()
    }
    if (indexTabState.value.connectFailDialog) {
        ConnectFailDialog()
    }
    // The connecting dialog stays composed only while the BLE state is CONNECTTING and goes away
    // on any other state.
    if (bleViewState.value.bleState == BleState.CONNECTTING) {
        ConnectingDialog()
    }
    Scaffold(
        snackbarHost = {
            SnackbarHost(snackBarState) {
                val snackbarData = snackBarState.currentSnackbarData
                // Keyed on the current snackbar data, so each new snackbar starts a fresh timer
                // and dismissing it lets the pending showSnackbar call return.
                LaunchedEffect(snackbarData) {
                    if (snackbarData != null) {
                        //2s后退场
                        delay(2000)
                        snackbarData.dismiss()
                    }
                }
                // Falls back to an empty string while no snackbar is showing.
                val message = snackBarState.currentSnackbarData?.visuals?.message ?: ""
                ConnectSnackbar(message)
            }
        },
        content = {
            when (indexTabState.value.selectedTab) {
                // Any selectedTab value other than 0, 1 or 2 leaves the content area empty.
                0 -> {
                    DevicePage()
                }
                1 -> {
                    VoicePage()
                }
                2 -> {
                    MinePage()
                }
            }
        })
    // These two are composed with no condition, so whether they appear is decided inside them.
    FindConnectDeviceGuideDialog()
    ConnectSuccessBottomSheet()
}

@Composable
fun PreviewIndexTabPage() {
    PreviewInit {
        IndexTabPage()
    }
}
