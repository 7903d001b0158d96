/*
 * Supplies default styling for a wheel picker's selection highlight, taken from the current
 * Material 3 theme.
 */
package com.commandiron.wheel_picker_compose.core

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object WheelPickerDefaults {

    /**
     * Must run inside composition because the defaults read MaterialTheme.colorScheme; any
     * argument can be overridden, and the four are passed to DefaultSelectorProperties by
     * position, so their order must match its parameters.
     */
    @Composable
    fun selectorProperties(
        enabled: Boolean = true,
        shape: Shape = RoundedCornerShape(16.dp),
        color: Color = MaterialTheme.colorScheme.primary.copy(alpha = 0.2f),
        border: BorderStroke = BorderStroke(
            width = 1.dp,
            color = MaterialTheme.colorScheme.primary
        ),
    ): SelectorProperties = DefaultSelectorProperties(
        enabled, shape, color, border
    )
}
