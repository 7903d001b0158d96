/*
 * Fixed composable lambdas for the media player page, held once in a singleton object so callers
 * reuse the same instances rather than building new lambdas at each call site.
 */
package com.calrano.ibliss.ui.pages.device.mediaplayer

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object MediaplayerPageSlots {

    /**
     * Used as the thumb Surface's content, so nothing is drawn inside it.
     */
    internal val emptyContent: @Composable () -> Unit = {
    }

    /**
     * A 14 dp square with a 7 dp corner radius (half its side) renders as a grey circle with a 1
     * dp white outline.
     */
    internal val sliderThumb: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.width(14.dp).height(14.dp),
            shape = RoundedCornerShape(7.dp),
            color = Color(0xFF888B8C),
            border = BorderStroke(1.dp, Color.White),
            content = emptyContent
        )
    }

    /**
     * The LazyItemScope receiver lets these spacers be passed directly as lazy list item bodies.
     */
    internal val topSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(51.dp))
    }

    internal val recordSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(44.dp))
    }

    internal val titleSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(14.dp))
    }

    /**
     * Calls MediaplayerPage with its default arguments.
     */
    internal val defaultMediaplayerPage: @Composable () -> Unit = {
        MediaplayerPage()
    }
}
