/*
 * Shows the sleep mode tip as a small 12sp grey caption in a lazy list item, but only when the BLE
 * state reports sleep mode support.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.calrano.ibliss.R
import com.calrano.ibliss.viewmodel.BleViewState

@Composable
internal fun LazyItemScope.DeviceSystemBodySleepModeTip(bleState: State<BleViewState>) {
	if (bleState.value.hasSleepMode) {
		// fillMaxWidth with 15dp padding on each side wraps long tips inside the same 15dp left
		// inset as the row's start spacer, so each wrapped line stays aligned with the row above
		// it.
		Text(
			text = stringResource(R.string.tips_sleep_mode),
			modifier = Modifier
				.fillMaxWidth()
				.padding(start = 15.dp, end = 15.dp),
			fontSize = 12.sp,
			color = Color(0xFF636566),
			fontFamily = FontFamily(Font(R.font.pingfang_medium))
		)
	}
}
