/*
 * Renders the text label of the voice button. It reads the shared find-device state and shows the
 * pause or play string in white, centred, 16sp text in the bundled medium font.
 */
package com.calrano.ibliss.ui.pages.device.find_device

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R
import com.calrano.ibliss.viewmodel.FindDeviceState

class FindDeviceVoiceButtonContent(private val findDeviceState: State<FindDeviceState>) {

    @Composable
    fun RowScope.Content() {
        // Reading findDeviceState.value during composition makes this label recompose whenever
        // isPlaying changes: true picks btn_pause_voice, and false picks btn_play_voice.
        val action =
            stringResource(id = if (findDeviceState.value.isPlaying) R.string.btn_pause_voice else R.string.btn_play_voice)
        val pingFangMedium = FontFamily(Font(R.font.pingfang_medium))
        Text(
            text = action,
            color = Color.White,
            fontSize = 16.sp,
            fontFamily = pingFangMedium,
            textAlign = TextAlign.Center,
        )
    }
}
