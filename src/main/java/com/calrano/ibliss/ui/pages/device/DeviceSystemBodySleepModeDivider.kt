/*
 * Draws a thin light-grey horizontal rule in a lazy list item, but only when the BLE state reports
 * sleep mode support.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.calrano.ibliss.viewmodel.BleViewState

@Composable
internal fun LazyItemScope.DeviceSystemBodySleepModeDivider(bleState: State<BleViewState>) {
	// Reading bleState.value subscribes this item to the state, so the divider appears or vanishes
	// when hasSleepMode changes.
	if (bleState.value.hasSleepMode) {
		Divider(
			modifier = Modifier.padding(horizontal = 16.dp),
			color = Color(0xFFF0F1F2),
			thickness = 0.5.dp
		)
	}
}
