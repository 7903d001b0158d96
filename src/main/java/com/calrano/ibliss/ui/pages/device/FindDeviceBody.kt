/*
 * Builds the device-finding screen, showing either an empty-state list with an auto-advancing
 * image pager or the list of history devices, depending on whether DeviceViewModel state holds
 * any. BleViewModel supplies the Bluetooth checks, scanning and its own state, while
 * DeviceViewModel owns history, dialogs and snackbar messages. A permission launcher created here
 * is handed to the empty-state items. When its result arrives, the callback checks permission,
 * then the adapter, and only then starts a scan and opens the earphone selection dialog. A
 * how-to-use button floats over either list at the bottom end.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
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
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.utils.getSpScale
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.DeviceViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState

/**
 * paddingValues is applied as content padding to whichever list is shown, not to the Surface;
 * model defaults to the navigation-scoped DeviceViewModel and previews pass their own.
 */
@Composable
fun FindDeviceBody(
    paddingValues: PaddingValues,
    model: DeviceViewModel = koinNavViewModel()
) {
    val viewModel by lazyKoinViewModel<BleViewModel>()
    val bleViewState by viewModel.collectAsState()
    val state by model.collectAsState()
    val imgPageState = rememberPagerState(initialPageOffsetFraction = 0f) { ImagePagerPageCount() }
    val scope = rememberCoroutineScope()
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the permission result callback below.
    val bleNotOpenTips = stringResource(R.string.tips_bluetooth_not_open)
    val navHostController = LocalNavController.current
    // The callback ignores the granted map and re-queries BleViewModel, so the branch follows the
    // current permission and adapter state; scanning starts only after both checks pass.
    val premissionsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        if (viewModel.bluetoothPermissionNotOpen()) {
            model.toggleBlePermissonNotOpen()
        } else if (viewModel.bluetoothIsOpen().not()) {
            model.normarSnackBar(bleNotOpenTips)
        } else {
            viewModel.scan()
            model.toggleSelectEarphoneDialog()
        }
    }
    // Keyed on Unit, so history is refreshed once when this body enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        model.refreshHistoryDevice()
    }
    // Advance the image pager every 3 seconds
    LaunchedEffect(key1 = true) {
        while (true) {
            delay(3000)
            // Launching in the remembered scope keeps the 3000 ms rhythm without waiting for each
            // page animation to finish; the loop ends when the effect leaves composition, since
            // delay is cancellable.
            scope.launch {
                animateToNextPage(imgPageState)
            }
        }
    }
    // Uses the same emptiness check as the Box below, so the empty state sits on white and the
    // history list on light grey.
    Surface(
        modifier = Modifier
            .fillMaxHeight()
            .navigationBarsPadding(),
        color = if (state.historyDevices.isEmpty())
            Color.White
        else
            Color(0xFFF2F3F5)
    ) {
        Box(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
            if (state.historyDevices.isEmpty()) {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = paddingValues,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    noHistoryItems(
                        imgPageState,
                        model,
                        premissionsLauncher,
                        viewModel,
                    )
                }
            }else{
                // The history list gets a fixed 900 dp height rather than filling the Box.
                LazyColumn(modifier = Modifier.fillMaxWidth().height(900.dp), contentPadding = paddingValues) {
                    historyItems(state, bleViewState, viewModel, model)
                }
            }
            // Placed after the lists inside the Box, so the button draws over them at the bottom
            // end; the 120 dp spacer lifts it clear of the bottom edge.
            Column(
                modifier = Modifier.align(Alignment.BottomEnd),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // NavigateToHowToUse(navHostController) returns a function, which the click
                // handler invokes at once.
                Box(modifier = Modifier
                    .clickable { NavigateToHowToUse(navHostController)() }, contentAlignment = Alignment.Center) {
                    Image(painter = painterResource(id = R.mipmap.device_how_to_use_background), contentDescription = "")
                    Row(modifier = Modifier
                        .width(90.dp)
                        .height(32.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        val text = stringResource(R.string.text_how_to_use)
                        // The size starts from 12 and goes through getSpScale with the string's
                        // length, so each translation's size comes from that helper rather than a
                        // fixed 12 sp.
                        Text(
                            text = text,
                            modifier = Modifier.weight(1f),
                            color = Color(0xFF13161A),
                            fontSize = 12.0.getSpScale(4, text.length, 0.65),
                            fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                            textAlign = TextAlign.Center
                        )
                        Image(painter = painterResource(id = R.mipmap.device_how_to_use_question), contentDescription = "")
                    }
                }
                Spacer(modifier = Modifier.height(120.dp))
            }
        }
    }
}

@Preview(showSystemUi = true, showBackground = true, )
@Composable
fun PreviewFindDeviceBody() = PreviewInit {
    val deviceViewModel: DeviceViewModel = koinNavViewModel()
    FindDeviceBody(paddingValues = PaddingValues(), model = deviceViewModel)
}

/**
 * Renders the same screen with French strings to check how they fit; here PreviewInit is given
 * false.
 */
@Preview(showSystemUi = true, showBackground = true, locale = "fr", )
@Composable
fun PreviewFindDeviceBodyFr() = PreviewInit(false) {
    val deviceViewModel: DeviceViewModel = koinNavViewModel()
    FindDeviceBody(paddingValues = PaddingValues(), model = deviceViewModel)
}
