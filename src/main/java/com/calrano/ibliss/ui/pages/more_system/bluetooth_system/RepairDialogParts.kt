package com.calrano.ibliss.ui.pages.more_system.bluetooth_system

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.calrano.ibliss.R

// Shared composable lambdas: button labels and the dialog content itself.
internal object RepairDialogParts {
    /**
     * Kept as a single shared instance rather than a new lambda per call. The RowScope receiver
     * matches a Material3 button's content parameter.
     */
    val cancelLabel: @Composable() (RowScope.() -> Unit) = {
        androidx.compose.material3.Text(
            text = androidx.compose.ui.res.stringResource(R.string.text_cancel),
            modifier = androidx.compose.ui.Modifier,
            color = androidx.compose.ui.graphics.Color(4279440922),
            fontSize = androidx.compose.ui.unit.TextUnit(16.0f, androidx.compose.ui.unit.TextUnitType.Sp),
            fontFamily = androidx.compose.ui.text.font.FontFamily(*arrayOf(androidx.compose.ui.text.font.Font(R.font.pingfang_medium))),
            textAlign = androidx.compose.ui.text.style.TextAlign.Companion.Center,
        )
    }

    /**
     * Shares its colour, size and font with cancelLabel and with the labels in
     * DisconnectDialogParts, so all four must be edited together to stay consistent.
     */
    val confirmLabel: @Composable() (RowScope.() -> Unit) = {
        androidx.compose.material3.Text(
            text = androidx.compose.ui.res.stringResource(R.string.text_determine),
            modifier = androidx.compose.ui.Modifier,
            color = androidx.compose.ui.graphics.Color(4279440922),
            fontSize = androidx.compose.ui.unit.TextUnit(16.0f, androidx.compose.ui.unit.TextUnitType.Sp),
            fontFamily = androidx.compose.ui.text.font.FontFamily(*arrayOf(androidx.compose.ui.text.font.Font(R.font.pingfang_medium))),
            textAlign = androidx.compose.ui.text.style.TextAlign.Companion.Center,
        )
    }

    /**
     * Passes nothing to RepairDialog, so any state it needs must come from its own defaults.
     */
    val repairDialog: @Composable() () -> Unit = {
        RepairDialog()
    }
}
