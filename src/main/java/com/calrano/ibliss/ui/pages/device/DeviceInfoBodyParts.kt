/*
 * Builds the pieces of the device screen that DeviceInfoBody lays out: aliases for its fixed slot
 * lambdas, the earphone name and the pair of earphone pictures read from the states it passes in,
 * and the click handlers of its floating buttons. The composables read State.value during
 * composition, so they redraw when BleViewState or DeviceState changes.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.calrano.ibliss.R
import com.calrano.ibliss.viewmodel.BleViewState
import com.calrano.ibliss.viewmodel.DeviceState
import com.calrano.ibliss.viewmodel.DeviceViewModel

// The fixed pieces of DeviceInfoBody are the lambdas of DeviceInfoBodySlots.
val DeviceInfoBodyTopSpacer = DeviceInfoBodySlots.topSpacer
val DeviceInfoBodyAppNameTitle = DeviceInfoBodySlots.appNameTitle
val DeviceInfoBodyTitleSpacer = DeviceInfoBodySlots.titleSpacer
val DeviceInfoBodyEarphonesSpacer = DeviceInfoBodySlots.earphonesSpacer
/**
 * DeviceInfoBody draws this inside the 30 dp strip whose tap closes the music panel.
 */
val DeviceInfoBodySurfaceContent = DeviceInfoBodySlots.emptyContent

/** The connected earphone's name. */
@Composable
fun DeviceInfoBodyEarphoneName(bleViewState: State<BleViewState>) {
    Text(
        text = bleViewState.value.bleName,
        fontSize = 16.sp,
        color = Color(0xFF636566),
        fontFamily = FontFamily(Font(R.font.pingfang_medium))
    )
}

/** The left and right earphone pictures, mirrored for right-to-left layouts, each with its battery. */
@Composable
fun DeviceInfoBodyEarphones(
    deviceState: State<DeviceState>,
    leftPic: Int,
    layoutDirection: LayoutDirection,
    rightPic: Int
) {
    // In right-to-left layouts Row puts its first child at the right edge, so swapping the
    // pictures keeps the left picture on the physical left, as in LTR. The ear labels and power
    // values are not swapped and follow Row's order.
    val ltr = layoutDirection == LayoutDirection.Ltr
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        DeviceInfoBodyEar(if (ltr) leftPic else rightPic, R.string.label_left_ear, deviceState.value.leftPower)
        DeviceInfoBodyEar(if (ltr) rightPic else leftPic, R.string.label_right_ear, deviceState.value.rightPower)
    }
}

@Composable
private fun DeviceInfoBodyEar(pic: Int, label: Int, power: Int) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painter = painterResource(id = pic), contentDescription = null)
        Spacer(modifier = Modifier.height(12.dp))
        Text(text = stringResource(label), fontSize = 14.sp, color = Color(0xFF13161A))
        // -1 means the earphone has not reported its battery yet.
        if (power >= 0) {
            // Zero passes the check and shows as 0%; a reported 85 shows as 85%.
            Text(text = "$power%", fontSize = 14.sp, color = Color(0xFF636566))
        }
    }
}

/**
 * This only changes the state. DeviceInfoBody then hides the music button and shows the open
 * panel, because both of its blocks watch musicFabOpen.
 */
fun DeviceInfoBodyOpenMusic(deviceViewModel: DeviceViewModel) {
    deviceViewModel.openMusicFab()
}

/**
 * Both handlers build the same NavigateToHowToUse action and invoke it at once, so the how-to-use
 * button behaves the same whether or not the music panel is open.
 */
fun DeviceInfoBodyHowToUseClick(navController: NavHostController) = NavigateToHowToUse(navController)()

fun DeviceInfoBodyHowToUseClickWithMusic(navController: NavHostController) = NavigateToHowToUse(navController)()
