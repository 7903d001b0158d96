package com.calrano.ibliss.ui.pages.device.mediaplayer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object PlayListSheetSlots {

    internal val emptyContent: @Composable () -> Unit = {
    }

    /**
     * Same content as sheetContent, but typed with a ColumnScope receiver for slots that require one.
     */
    internal val columnSheetContent: @Composable ColumnScope.() -> Unit = {
        PlayerListSheetContent()
    }

    internal val sheetContent: @Composable () -> Unit = {
        PlayerListSheetContent()
    }
}
