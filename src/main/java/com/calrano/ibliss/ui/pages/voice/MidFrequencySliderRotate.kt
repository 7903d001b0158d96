package com.calrano.ibliss.ui.pages.voice

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

/** Turns the slider upright by rotating it 270° around its top-left corner. */
private object MidFrequencySliderRotate : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        // The pivot is the top-left corner, so the rotated content swings outside its unrotated
        // bounds.
        layer.rotationZ = 270f
        layer.transformOrigin = TransformOrigin(0f, 0f)
    }
}
