// Stand-in for SmartToolFactory's Compose-Colorful-Sliders, which no registry here serves: only the
// members that the app calls, as a working slider on material3's Slider.
package com.smarttoolfactory.slider

import androidx.compose.foundation.layout.height
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

/** A solid colour for one part of the slider. */
class SliderBrushColor(val color: Color)

/**
 * Only four colour parts are kept here; the library's MaterialSliderColors also has disabled track
 * colours and tick colours. A disabled slider in this stub therefore gets material3's own disabled
 * track colours.
 */
class MaterialSliderColors(
    val thumbColor: SliderBrushColor,
    val disabledThumbColor: SliderBrushColor,
    val activeTrackColor: SliderBrushColor,
    val inactiveTrackColor: SliderBrushColor
)

object MaterialSliderDefaults {
    fun defaultColors(
        thumbColor: SliderBrushColor = SliderBrushColor(Color.White),
        disabledThumbColor: SliderBrushColor = thumbColor,
        activeTrackColor: SliderBrushColor = SliderBrushColor(Color.Black),
        inactiveTrackColor: SliderBrushColor = SliderBrushColor(Color.LightGray)
    ) = MaterialSliderColors(thumbColor, disabledThumbColor, activeTrackColor, inactiveTrackColor)
}

/**
 * A slider whose thumb is the given content; onValueChange gets the new value and the thumb's
 * centre in the slider's own pixels.
 */
@Composable
fun ColorfulIconSlider(
    modifier: Modifier = Modifier,
    value: Float,
    onValueChange: (Float, Offset) -> Unit,
    onValueChangeFinished: (() -> Unit)? = null,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    trackHeight: Dp = 4.dp,
    colors: MaterialSliderColors = MaterialSliderDefaults.defaultColors(),
    thumb: @Composable () -> Unit
) {
    var size by remember { mutableStateOf(IntSize.Zero) }
    val sliderColors = SliderDefaults.colors(
        thumbColor = colors.thumbColor.color,
        disabledThumbColor = colors.disabledThumbColor.color,
        activeTrackColor = colors.activeTrackColor.color,
        inactiveTrackColor = colors.inactiveTrackColor.color
    )
    Slider(
        value = value,
        onValueChange = {
            val fraction = (it - valueRange.start) / (valueRange.endInclusive - valueRange.start)
            onValueChange(it, Offset(fraction * size.width, size.height / 2f))
        },
        modifier = modifier.onSizeChanged { size = it },
        onValueChangeFinished = onValueChangeFinished,
        colors = sliderColors,
        valueRange = valueRange,
        thumb = { thumb() },
        track = {
            SliderDefaults.Track(
                sliderState = it, modifier = Modifier.height(trackHeight), colors = sliderColors,
                drawStopIndicator = null, thumbTrackGapSize = 0.dp
            )
        }
    )
}
