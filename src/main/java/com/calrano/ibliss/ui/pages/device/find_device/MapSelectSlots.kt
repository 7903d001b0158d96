/*
 * Holds the map-select screen's composable slot lambdas as fields of one object, so each lambda
 * instance is created once and reused on every read.
 */
package com.calrano.ibliss.ui.pages.device.find_device

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R

object MapSelectSlots {

    /**
     * Emits no UI, so any slot given this lambda draws nothing.
     */
    internal val emptyContent: @Composable() (() -> Unit) = {
    }

    // Label of the cancel button
    internal val cancelLabel: @Composable() (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.text_cancel),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.pingfang_medium))
        )
    }

    /**
     * Calls MapSelectContent with no arguments.
     */
    internal val mapSelectContent: @Composable() (() -> Unit) = {
        MapSelectContent()
    }
}
