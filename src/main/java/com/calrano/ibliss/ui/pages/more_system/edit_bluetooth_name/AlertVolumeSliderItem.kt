/*
 * Draws the volume slider and connects its two callbacks to the view model. While dragging,
 * changeVolume is called with each new value, and sendVolumeToBle runs only when the gesture ends,
 * so it runs once per gesture rather than once per drag step. The slider's position comes from the
 * volume in the passed state, not from the drag itself.
 */
package com.calrano.ibliss.ui.pages.more_system.edit_bluetooth_name

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.smarttoolfactory.slider.ColorfulIconSlider
import com.smarttoolfactory.slider.MaterialSliderDefaults
import com.smarttoolfactory.slider.SliderBrushColor
import com.calrano.ibliss.viewmodel.AlertVolumeState
import com.calrano.ibliss.viewmodel.AlertVolumeViewModel

@Composable
internal fun LazyItemScope.AlertVolumeSliderItem(
    alertVolumeState: State<AlertVolumeState>,
    alertVolumeViewModel: AlertVolumeViewModel
) {
    // With valueRange 1f..16f, volumes are handled as Floats from 1 to 16. No steps argument is
    // passed, so in-between values such as 7.4 reach changeVolume and are not snapped to whole
    // levels.
    ColorfulIconSlider(
        modifier = Modifier
            .padding(horizontal = 20.5.dp)
            .fillMaxWidth(),
        trackHeight = 12.dp,

        value = alertVolumeState.value.volume, onValueChange = AlertVolumeSliderChanged(
            alertVolumeViewModel
        ), onValueChangeFinished = AlertVolumeSliderFinished(
            alertVolumeViewModel = alertVolumeViewModel
        ), valueRange = 1f..16f,
        colors = MaterialSliderDefaults.defaultColors(
            thumbColor = SliderBrushColor(
                Color(
                    0xFF13161A
                )
            ),
            activeTrackColor = SliderBrushColor(
                Color(
                    0xFF13161A
                )
            ),

            inactiveTrackColor = SliderBrushColor(
                Color(
                    0xFFF0F1F2
                )
            )
        ), thumb = { AlertVolumeThumb(alertVolumeState = alertVolumeState) }
    )
}

/** A drag only moves the value in the view model's state. */
internal class AlertVolumeSliderChanged(
    private val alertVolumeViewModel: AlertVolumeViewModel
) : (Float, Offset) -> Unit {
    /**
     * The touch offset is ignored, and only the slider value is forwarded.
     */
    override fun invoke(value: Float, offset: Offset) {
        alertVolumeViewModel.changeVolume(value)
    }
}

/** Releasing the thumb sends the volume to the earphone. */
internal class AlertVolumeSliderFinished(
    private val alertVolumeViewModel: AlertVolumeViewModel
) : () -> Unit {
    override fun invoke() {
        alertVolumeViewModel.sendVolumeToBle()
    }
}
