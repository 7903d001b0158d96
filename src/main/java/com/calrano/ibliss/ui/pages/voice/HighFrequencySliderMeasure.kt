/*
 * Lays out a child with its measured width and height exchanged, then places it one full width
 * left of the origin.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/** Measures the rotated slider with swapped dimensions and shifts it back into its bounds. */
private object HighFrequencySliderMeasure : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // Width bounds come from the incoming height bounds, so the child gets a horizontal run as
        // long as the slot is tall.
        val eqConstraints = Constraints(
            minWidth = constraints.minHeight,
            maxWidth = constraints.maxHeight,
            minHeight = constraints.minWidth,
            maxHeight = constraints.maxHeight,
        )
        val placeable = measurable.measure(eqConstraints)
        // Example: a 200x40 child reports a 40x200 layout and sits at x = -200.
        return scope.layout(placeable.height, placeable.width) {
            placeable.place(x = -placeable.width, y = 0)
        }
    }
}
