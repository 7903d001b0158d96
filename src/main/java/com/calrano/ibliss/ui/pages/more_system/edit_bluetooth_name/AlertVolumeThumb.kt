/*
 * Draws the slider's thumb as a dark 48 by 20 dp pill with a white outline and the current volume
 * level written inside. The volume is read from the state during composition, so the number
 * redraws whenever that state changes.
 */
package com.calrano.ibliss.ui.pages.more_system.edit_bluetooth_name

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.calrano.ibliss.viewmodel.AlertVolumeState

@Composable
internal fun AlertVolumeThumb(alertVolumeState: State<AlertVolumeState>) {

    Surface(
        modifier = Modifier
            .width(48.dp)
            .height(20.dp),
        shape = RoundedCornerShape(20.dp),
        color = Color(0xFF13161A),
        border = BorderStroke(1.dp, Color.White)
    ) {
        AlertVolumeThumbContent(alertVolumeState = alertVolumeState)
    }
}

/** The current level, as a whole number, centred in the thumb. */
@Composable
internal fun AlertVolumeThumbContent(alertVolumeState: State<AlertVolumeState>) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // toInt drops the fraction, so 7.9 shows as 7. Over the slider's 1 to 16 range the label
        // runs from 1 to 16, and 16 appears only at exactly 16.0.
        Text(text = "${alertVolumeState.value.volume.toInt()}", color = Color.White, fontSize = 12.sp)
    }
}
