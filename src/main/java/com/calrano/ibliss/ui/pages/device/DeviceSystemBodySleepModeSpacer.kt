/*
 * Adds a fixed 17dp vertical gap as a lazy list item, but only when the BLE state reports sleep
 * mode support, so the gap disappears along with the sleep mode row.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calrano.ibliss.viewmodel.BleViewState

@Composable
internal fun LazyItemScope.DeviceSystemBodySleepModeSpacer(bleState: State<BleViewState>) {
	if (bleState.value.hasSleepMode) {
		Spacer(modifier = Modifier.height(17.dp))
	}
}
