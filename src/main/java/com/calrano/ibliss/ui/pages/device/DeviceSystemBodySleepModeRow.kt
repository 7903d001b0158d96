/*
 * Renders the sleep mode settings row, with an icon, a title and a switch, only when the BLE state
 * reports sleep mode support. The switch shows deviceState's sleepModeOpen and passes each user
 * toggle to DeviceSleepModeToggle along with the view model. The switch does not keep its own
 * checked value. Its position changes only after deviceState is updated with a new sleepModeOpen.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.calrano.ibliss.R
import com.calrano.ibliss.viewmodel.BleViewState
import com.calrano.ibliss.viewmodel.DeviceState
import com.calrano.ibliss.viewmodel.DeviceViewModel

@Composable
internal fun LazyItemScope.DeviceSystemBodySleepModeRow(
	bleState: State<BleViewState>,
	deviceState: State<DeviceState>,
	deviceViewModel: DeviceViewModel
) {
	// This is the same hasSleepMode check used by the divider, spacer and tip composables, so the
	// parts of the sleep mode section show or hide together.
	if (bleState.value.hasSleepMode) {
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically
		) {
			// The 15dp start spacer and the 16dp end spacer act as the row's side margins, since
			// the row itself has no padding.
			Spacer(modifier = Modifier.width(15.dp))
			Image(
				painter = painterResource(R.mipmap.device_icon_sleep_mode),
				contentDescription = ""
			)
			Spacer(modifier = Modifier.width(12.dp))
			Text(
				text = stringResource(R.string.title_sleep_mode),
				fontSize = 16.sp,
				color = Color(0xFF13161A),
				fontFamily = FontFamily(Font(R.font.pingfang_medium))
			)
			// The weighted spacer takes all the width left over, which pushes the switch to the
			// end of the row whatever the title's length.
			Spacer(modifier = Modifier.weight(1f))
			// onCheckedChange gets the requested new value. DeviceSleepModeToggle(deviceViewModel)
			// returns something callable, which is built again on every toggle and then called
			// with that value.
			Switch(
				modifier = Modifier.align(Alignment.CenterVertically),
				checked = deviceState.value.sleepModeOpen,
				onCheckedChange = {
					DeviceSleepModeToggle(deviceViewModel)(it)
				},
				thumbContent = {
					Icon(
						imageVector = Icons.Filled.Check,
						contentDescription = null,
						modifier = Modifier.size(SwitchDefaults.IconSize)
					)
				},
				colors = SwitchDefaults.colors(
					checkedThumbColor = Color.White,
					checkedTrackColor = Color.Black,
					checkedBorderColor = Color.Transparent,
					uncheckedThumbColor = Color.White,
					uncheckedTrackColor = Color(0xFF888B8C),
					uncheckedBorderColor = Color.Transparent,
				)
			)
			Spacer(modifier = Modifier.width(16.dp))
		}
	}
}
