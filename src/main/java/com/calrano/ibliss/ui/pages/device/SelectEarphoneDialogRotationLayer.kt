/*
 * Builds a graphics-layer block that rotates content about its centre by the animatable's current
 * value, in degrees.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

fun rotationLayer(rotation: Animatable<Float, AnimationVector1D>): GraphicsLayerScope.() -> Unit = {
    rotationZ = rotation.value
    transformOrigin = TransformOrigin(0.5f, 0.5f)
}
