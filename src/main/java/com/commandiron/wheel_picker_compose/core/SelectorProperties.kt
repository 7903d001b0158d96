package com.commandiron.wheel_picker_compose.core

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * How a wheel picker draws the band behind its selected row.
 */
interface SelectorProperties {
    val enabled: Boolean
    val shape: Shape
    val color: Color
    val border: BorderStroke?
}

internal class DefaultSelectorProperties(
    override val enabled: Boolean,
    override val shape: Shape,
    override val color: Color,
    override val border: BorderStroke?
) : SelectorProperties
