package com.calrano.ibliss.ui.pages.more_system

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object MoreSystemPageParts {
    /**
     * Empty body, so headerCircle's Surface draws only its circular shape and fill, with nothing
     * inside.
     */
    internal val emptyCircleContent: @Composable () -> Unit = { }

    // Round 24dp placeholder with empty content
    internal val headerCircle: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.width(24.dp).height(24.dp),
            shape = CircleShape,
            content = emptyCircleContent
        )
    }

    /**
     * Renders MoreSystemPage with no arguments, so its defaults apply.
     */
    internal val moreSystemPage: @Composable () -> Unit = {
        MoreSystemPage()
    }
}
