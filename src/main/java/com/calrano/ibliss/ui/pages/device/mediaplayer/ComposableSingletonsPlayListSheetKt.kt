package com.calrano.ibliss.ui.pages.device.mediaplayer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsPlayListSheetKt {

    internal val lambda_1: @Composable () -> Unit = {
    }

    /**
     * Same content as lambda_3, but typed with a ColumnScope receiver for slots that require one.
     */
    internal val lambda_2: @Composable ColumnScope.() -> Unit = {
        PlayerListSheetContent()
    }

    internal val lambda_3: @Composable () -> Unit = {
        PlayerListSheetContent()
    }
}
