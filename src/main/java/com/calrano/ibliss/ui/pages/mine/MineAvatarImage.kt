/*
 * Draws a caller-built Coil painter at a fixed 70 by 70 dp with no content description, so
 * accessibility services treat it as decorative.
 */
package com.calrano.ibliss.ui.pages.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter

@Composable
internal fun MineAvatarImage(painter: AsyncImagePainter) {
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.width(70.dp).height(70.dp)
    )
}
