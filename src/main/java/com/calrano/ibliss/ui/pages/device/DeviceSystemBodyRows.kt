/*
 * Builds the rows of the device system body: the battery readout, the gesture and sleep-mode
 * sections, the feedback and firmware rows, and the unbind and factory-reset buttons. The gesture
 * and sleep-mode sections are LazyItemScope extensions that fetch DeviceViewModel themselves with
 * koinNavViewModel. The sleep-mode section also collects BleViewModel state, so its caller passes
 * only a DeviceState. Feedback and gotoUpdate read LocalNavController, so a controller must be
 * provided above them in composition. ProgressButton and the two outlined buttons hold no state:
 * the caller supplies the label, the loading and enabled flags, and every click handler.
 */
package com.calrano.ibliss.ui.pages.device

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.NavPage
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.DeviceState
import com.calrano.ibliss.viewmodel.DeviceViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState

/** The left and right battery levels, once the earphone has reported them. */
@Composable
fun DeviceViewModel.DeviceBaseInfo(state: DeviceState) {
    // Both levels must be 0 or more, or the whole row is hidden. For example, left 80 with right
    // -1 shows nothing at all, not just the left side.
    if (state.leftPower >= 0 && state.rightPower >= 0) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceAround
        ) {
            // The label resource is joined with a space, the number and a percent sign, so a level
            // of 75 reads as the left-ear label followed by " 75%".
            Text(stringResource(R.string.label_left_ear) + " ${state.leftPower}%", fontSize = 14.sp, color = Color(0xFF636566))
            Text(stringResource(R.string.label_right_ear) + " ${state.rightPower}%", fontSize = 14.sp, color = Color(0xFF636566))
        }
    }
}

/** Closes the battery section. */
@Composable
fun DeviceViewModel.DeviceBottomInfo(state: DeviceState) {
    // The 16 dp inset on each side matches the horizontal padding of the battery row above it.
    Divider(modifier = Modifier.padding(horizontal = 16.dp), color = Color(0xFFF0F1F2), thickness = 0.5.dp)
}

/**
 * The four gesture rows (single, double, three, long). They need the lazy item scope, so the view
 * model comes from the navigation entry, the same instance the caller holds.
 */
@Composable
fun LazyItemScope.DeviceBottomAction(state: DeviceState) {
    val deviceViewModel: DeviceViewModel = koinNavViewModel()
    // rememberUpdatedState gives the item a State whose value is always the newest DeviceState
    // passed in, so reads through it see current data.
    val item = DeviceActionItem(rememberUpdatedState(state), deviceViewModel)
    Column {
        // Indices 0 to 3 each run once, one per gesture, and each call passes this item scope
        // through as the receiver.
        for (index in 0 until 4) {
            item(this@DeviceBottomAction, index)
        }
    }
}

/** The sleep-mode row with its spacer, tip and divider, shown only for models that have it. */
@Composable
fun LazyItemScope.DeviceSleepModeSection(state: DeviceState) {
    val deviceViewModel: DeviceViewModel = koinNavViewModel()
    // The BleViewModel is resolved through the by delegate, and every sleep-mode piece below
    // receives its collected state.
    val bleViewModel by lazyKoinViewModel<BleViewModel>()
    val bleState = bleViewModel.collectAsState()
    val deviceState = rememberUpdatedState(state)
    Column {
        // Order is spacer, row, tip, spacer, divider. The same spacer composable frames the row
        // and tip from above and below.
        DeviceSystemBodySleepModeSpacer(bleState)
        DeviceSystemBodySleepModeRow(bleState, deviceState, deviceViewModel)
        DeviceSystemBodySleepModeTip(bleState)
        DeviceSystemBodySleepModeSpacer(bleState)
        DeviceSystemBodySleepModeDivider(bleState)
    }
}

/** A row that opens the questions page. */
@Composable
fun Feedback(context: Context) {
    val navController = LocalNavController.current
    // The clickable modifier comes before the padding, so the padded area also responds. The route
    // is the name of NavPage.QuestionPage.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { navController.navigate(NavPage.QuestionPage.name) }
            .padding(horizontal = 16.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text take all spare width, which pushes the chevron to the right
        // edge.
        Text(
            text = stringResource(R.string.text_question),
            modifier = Modifier.weight(1f),
            fontSize = 16.sp,
            color = Color(0xFF13161A),
            fontFamily = FontFamily(Font(R.font.pingfang_medium))
        )
        Icon(Icons.Default.ChevronRight, "", tint = Color(0xff636566))
    }
}

/** Opens the firmware page, where the upgrade runs. */
val DeviceViewModel.gotoUpdate: () -> Unit
    /**
     * The getter is composable because it reads LocalNavController, so it must be read inside
     * composition. The lambda it returns captures that controller for later clicks.
     */
    @Composable get() {
        val navController = LocalNavController.current
        return { navController.navigate(NavPage.FirmwarePage.name) }
    }

/** The firmware row: its title on the left, the version label (or a spinner while updating) on the right. */
@Composable
fun ProgressButton(
    modifier: Modifier,
    label: String,
    loading: Boolean,
    leftBtn: () -> Unit,
    rightBtn: () -> Unit
) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = leftBtn) {
            Text(stringResource(R.string.text_firmware_version), fontSize = 16.sp, color = Color(0xFF13161A))
        }
        // The weighted spacer pushes the spinner and the version label to the right end. The
        // spinner appears left of the label only while loading is true.
        Spacer(modifier = Modifier.weight(1f))
        if (loading) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
        }
        TextButton(onClick = rightBtn) {
            Text(label, fontSize = 14.sp, color = Color(0xFF636566))
        }
    }
}

@Composable
fun UnbindDeviceButton(modifier: Modifier, enabled: Boolean, onClick: () -> Unit) {
    // A full-width outlined button with a fixed 50 dp height. When enabled is false the button is
    // greyed and onClick is not called.
    OutlinedButton(onClick = onClick, modifier = modifier.fillMaxWidth().height(50.dp), enabled = enabled) {
        Text(stringResource(R.string.text_system_disconnect), fontSize = 16.sp)
    }
}

@Composable
fun FactoryResetButton(modifier: Modifier, enabled: Boolean, onClick: () -> Unit) {
    // Same shape as the unbind button. Only the label differs, and the caller supplies enabled and
    // onClick.
    OutlinedButton(onClick = onClick, modifier = modifier.fillMaxWidth().height(50.dp), enabled = enabled) {
        Text(stringResource(R.string.text_restore_factory_settings), fontSize = 16.sp)
    }
}
