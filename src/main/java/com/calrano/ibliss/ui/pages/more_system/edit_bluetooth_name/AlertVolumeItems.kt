/*
 * Builds the alert volume section of a lazy list as five separate items: a divider, a heading, the
 * slider, a fixed gap and a hint text. Only the slider item takes the volume state and the view
 * model. The other items are static and read only string, colour and font resources.
 */
package com.calrano.ibliss.ui.pages.more_system.edit_bluetooth_name

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Divider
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

import com.calrano.ibliss.viewmodel.AlertVolumeState
import com.calrano.ibliss.viewmodel.AlertVolumeViewModel

/**
 * Items appear in the order they are added here, so moving an item block moves that row on screen.
 * The state is passed on as a State, not as its value, so the slider and its thumb read the
 * current volume themselves.
 */
internal fun LazyListScope.AlertVolumeItems(
    alertVolumeState: State<AlertVolumeState>,
    alertVolumeViewModel: AlertVolumeViewModel
) {

    item {
        AlertVolumeDivider()
    }

    item {
        AlertVolumeLabelItem()
    }

    // This is the one row that depends on the volume. The state and the view model go straight
    // through to it.
    item {
        AlertVolumeSliderItem(
            alertVolumeState = alertVolumeState,
            alertVolumeViewModel = alertVolumeViewModel
        )
    }

    // This fixed 17 dp gap keeps the hint text clear of the slider's track and thumb.
    item {
        AlertVolumeSliderSpacer()
    }

    item {
        AlertVolumeDescription()
    }
}

/** Separates the slider section from the sync row above it. */
@Composable
internal fun AlertVolumeDivider() {
    // The horizontal padding insets the line by 16 dp from both sides of the row, so it does not
    // run edge to edge.
    Divider(modifier = Modifier.padding(horizontal = 16.dp), color = Color(0xFFF0F1F2))
}

@Composable
internal fun AlertVolumeLabelItem() {
    Text(
        text = stringResource(R.string.text_set_alert_volume),
        modifier = Modifier.padding(start = 24.5.dp, top = 15.5.dp, bottom = 15.5.dp),
        color = Color(0xFF13161A),
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.pingfang_medium))
    )
}

@Composable
internal fun AlertVolumeSliderSpacer() {
    Spacer(modifier = Modifier.height(17.dp))
}

@Composable
internal fun AlertVolumeDescription() {
    Text(
        text = stringResource(R.string.tips_volume_sync),
        modifier = Modifier.padding(horizontal = 24.5.dp),
        color = Color(0xFF636566),
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(R.font.pingfang_medium))
    )
}
