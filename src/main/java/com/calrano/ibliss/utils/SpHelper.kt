/*
 * Scales a font size by originSize/actualSize clamped to [minSize, maxSize]; e.g. 14.0 with
 * 360/400 gives 0.9, so 12.6.sp.
 */
package com.calrano.ibliss.utils

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

fun Double.getSpScale(originSize: Int, actualSize: Int, minSize: Double = 0.8, maxSize: Double = 1.0): TextUnit {
    val spScale = maxOf(minSize, minOf(maxSize, originSize.toDouble() / actualSize))
    return (this * spScale).sp
}
