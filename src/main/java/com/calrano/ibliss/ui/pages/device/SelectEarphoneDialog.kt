/*
 * Shows the add-device sheet while a scan runs. Two LaunchedEffects drive it: one spins the scan
 * icon through an Animatable that rotationLayer reads, the other advances the tips pager on a
 * timer. Scan results come from BleViewModel's collected state and are handed, with both view
 * models, to earphoneResultsList, which builds the list content. getScanName gives the display
 * name for a single scan result.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R
import com.polidea.rxandroidble2.scan.ScanResult
import com.calrano.ibliss.ui.widgets.BottomSheetDialog
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.DeviceViewModel
import kotlinx.coroutines.delay
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState

/**
 * The scan sheet: a turning scan icon, the tips pager that moves on every 3 s and the earphones
 * found so far; a tap on one connects it, closing the sheet stops the scan.
 */
@Composable
fun SelectEarphoneDialog() {
    val viewModel: DeviceViewModel = koinNavViewModel()
    val bleViewModel = lazyKoinViewModel<BleViewModel>()
    val bleViewState = bleViewModel.value.collectAsState()
    // The page count comes from selectEarphonePagerPageCount. tipsPage wraps any page index onto
    // its three tips.
    val pagerState = rememberPagerState { selectEarphonePagerPageCount() }
    // The Animatable is remembered so the angle survives recomposition. It goes from 0 to 360 in
    // 1500 ms with linear easing, restarting from 0 each cycle, so the icon turns at a steady
    // speed.
    val rotation = remember { Animatable(0f) }
    // Keyed on Unit, the spin starts once when the sheet enters composition and is cancelled when
    // it leaves.
    LaunchedEffect(Unit) {
        rotation.animateTo(360f, infiniteRepeatable(tween(1500, easing = LinearEasing)))
    }
    // Each pass waits 3000 ms before moving, so the first tip also stays 3 s. The loop only ends
    // when the effect is cancelled.
    LaunchedEffect(pagerState) {
        while (true) {
            delay(3000)
            animateToNextPage(pagerState)
        }
    }
    // show is always true here, so whether the sheet appears depends on whether its caller
    // composes it. Dismissing runs the action built by stopScanAndToggle.
    BottomSheetDialog(show = true, onDismiss = stopScanAndToggle(bleViewModel, viewModel)) {
        Surface(shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp), color = Color.White) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(21.dp))
                Text(
                    text = stringResource(R.string.title_add_device),
                    fontSize = 18.sp,
                    color = Color(0xFF13161A),
                    fontFamily = FontFamily(Font(R.font.pingfang_bold))
                )
                Spacer(modifier = Modifier.height(20.dp))
                // The rotation is applied in the graphics layer block, so each animation frame
                // redraws the icon without measuring the column again.
                Image(
                    painter = painterResource(id = R.mipmap.sb_icon_saomiaoq),
                    contentDescription = null,
                    modifier = Modifier.graphicsLayer(rotationLayer(rotation))
                )
                Spacer(modifier = Modifier.height(16.dp))
                HorizontalPager(state = pagerState, pageContent = SelectEarphoneDialogSlots.tipsPage)
                Spacer(modifier = Modifier.height(8.dp))
                // heightIn caps the list at 320 dp, so a long result list scrolls inside the sheet
                // instead of growing it.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth().heightIn(max = 320.dp),
                    content = earphoneResultsList(bleViewState, viewModel, bleViewModel)
                )
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}

/** The name an earphone advertises, else its Bluetooth name, else empty. */
fun getScanName(scanResult: ScanResult): String =
    scanResult.scanRecord?.deviceName ?: scanResult.bleDevice.name ?: ""
