/*
 * Provides the pieces of the find-device page: the back icon, the list of stored earphones with
 * their lost places, the content of the ringing button, and the sheet for choosing a map app. The
 * list and button pieces read a State<FindDeviceState> supplied by the caller. MapSelect and
 * MapSelectContent each fetch FindDeviceViewModel from the navigation entry with koinNavViewModel.
 * Every click goes to that view model: openMapSelect from a list row, and a map action or the
 * toggle action from the sheet. MapSelect hosts MapSelectContent through the shared MapSelectSlots
 * lambda.
 */
package com.calrano.ibliss.ui.pages.device.find_device

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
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
import androidx.navigation.NavHostController
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.BottomSheetDialog
import com.calrano.ibliss.viewmodel.FindDeviceState
import com.calrano.ibliss.viewmodel.FindDeviceViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel

@Composable
fun FindDeviceNavigationIcon(navController: NavHostController) {
    // popBackStack returns to the previous destination on the navigation back stack.
    IconButton(onClick = { navController.popBackStack() }) {
        Image(painter = painterResource(R.drawable.icon_return_black), contentDescription = "")
    }
}

/**
 * The stored earphones with the place each was lost at; the navigation icon opens the map
 * choice for that place.
 */
fun LazyListScope.findDeviceListContent(
    findDeviceState: State<FindDeviceState>,
    model: FindDeviceViewModel,
) {
    // The state value is read in the list builder, so a change to the device list rebuilds the
    // items.
    val devices = findDeviceState.value.historyDevices
    items(devices.size) { index ->
        val device = devices[index]
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = painterResource(id = R.mipmap.icon_location), contentDescription = null)
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(text = device.name, color = Color(0XFF13161A), fontSize = 16.sp)
                // An empty location_info falls back to the no-lost-location tip, so a device
                // without a place shows that tip instead of blank text.
                Text(
                    text = device.location_info.ifEmpty { stringResource(R.string.tips_no_lost_location) },
                    color = Color(0XFF636566),
                    fontSize = 12.sp
                )
            }
            // The whole device entry goes to openMapSelect, so the view model knows which place
            // the chosen map should navigate to.
            IconButton(onClick = { model.openMapSelect(device) }) {
                Image(painter = painterResource(id = R.mipmap.icon_navigation), contentDescription = "")
            }
        }
    }
}

/** Rings the connected earphone, or stops it ringing. */
fun toggleRinging(model: FindDeviceViewModel) = model.toggleIsPlaying()

/**
 * Builds FindDeviceVoiceButtonContent from the state and draws it. The RowScope receiver is kept
 * so this fits the button's content slot.
 */
@Composable
fun RowScope.findDeviceConnectedContent(findDeviceState: State<FindDeviceState>) =
    with(FindDeviceVoiceButtonContent(findDeviceState)) { Content() }

/** The same label as the play button, on the greyed button shown while nothing is connected. */
@Composable
fun RowScope.findDeviceNoDeviceContent() {
    Text(
        text = stringResource(id = R.string.btn_play_voice),
        color = Color.White,
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.pingfang_medium))
    )
}

/** The sheet for choosing the map app that navigates to the selected earphone's place. */
@Composable
fun MapSelect() {
    val model: FindDeviceViewModel = koinNavViewModel()
    // onDismiss and the cancel button both use MapSelectToggleSelectAction, so swiping the sheet
    // away does the same as pressing cancel.
    BottomSheetDialog(
        show = true,
        onDismiss = MapSelectToggleSelectAction(model),
        content = MapSelectSlots.mapSelectContent
    )
}

@Composable
fun MapSelectContent() {
    val model: FindDeviceViewModel = koinNavViewModel()
    // Each pair links a label resource to an action object built with the model. The list order is
    // the order in which the options are shown.
    val maps = listOf(
        R.string.text_gaode_map to MapSelectAMapAction(model),
        R.string.text_baidu_map to MapSelectBMapAction(model),
        R.string.text_google_map to MapSelectGoogleMapAction(model),
        R.string.text_qq_map to MapSelectQQMapAction(model),
    )
    Surface(shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp), color = Color.White) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(21.dp))
            Text(
                text = stringResource(R.string.tips_please_choose_navigation),
                fontSize = 16.sp,
                color = Color(0xFF636566),
                fontFamily = FontFamily(Font(R.font.pingfang_medium))
            )
            Spacer(modifier = Modifier.height(12.dp))
            // A hairline divider comes before every option, including the first, which separates
            // the first option from the prompt above it.
            maps.forEach { (label, action) ->
                Divider(thickness = 0.5.dp, color = Color(0xFFF0F1F2))
                Text(
                    text = stringResource(label),
                    modifier = Modifier.fillMaxWidth().clickable(onClick = action).padding(vertical = 15.dp),
                    fontSize = 16.sp,
                    color = Color(0xFF13161A),
                    fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    textAlign = TextAlign.Center
                )
            }
            // The thicker 8 dp divider sets the cancel button apart from the map options.
            Divider(thickness = 8.dp, color = Color(0xFFF0F1F2))
            TextButton(
                onClick = MapSelectToggleSelectAction(model),
                modifier = Modifier.fillMaxWidth(),
                content = MapSelectSlots.cancelLabel
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
