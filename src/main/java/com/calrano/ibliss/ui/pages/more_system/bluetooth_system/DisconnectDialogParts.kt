package com.calrano.ibliss.ui.pages.more_system.bluetooth_system

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.calrano.ibliss.R

// Shared composable lambdas: button labels and the dialog content itself.
internal object DisconnectDialogParts {
    /**
     * Held in an object so one lambda instance is reused on every recomposition. The RowScope
     * receiver lets it fill a Material3 button's content slot.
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
     * Styled exactly like cancelLabel and the labels in RepairDialogParts. A colour, size or font
     * change made here alone leaves those buttons out of step.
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
     * Calls DisconnectDialog with no arguments, so anything it shows must come from its own
     * defaults.
     */
    val disconnectDialog: @Composable() () -> Unit = {
        DisconnectDialog()
    }
}
