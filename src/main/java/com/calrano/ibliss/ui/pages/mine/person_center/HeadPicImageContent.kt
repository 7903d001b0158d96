/*
 * Draws an already built Coil painter as a fixed 38 by 38 dp image with no content description.
 */
package com.calrano.ibliss.ui.pages.mine.person_center

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter

class HeadPicImageContent(
    private val painter: AsyncImagePainter
) {

    @Composable
    operator fun invoke() {
        // Only the size is set here; the circular clip comes from the caller's Surface.
        Image(
            painter = painter,
            contentDescription = null,
            Modifier
                .width(38.dp)
                .height(38.dp)
        )
    }
}
