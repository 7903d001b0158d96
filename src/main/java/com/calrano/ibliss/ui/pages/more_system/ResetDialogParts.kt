package com.calrano.ibliss.ui.pages.more_system

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R

object ResetDialogParts {
    /**
     * The RowScope receiver lets this fill a Row-based content slot. Its styling matches confirmLabel
     * exactly, so change both together.
     */
    internal val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.text_cancel),
            color = Color(0xFF13161A),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.pingfang_medium)),
            textAlign = TextAlign.Center
        )
    }

    /**
     * Same text style as cancelLabel; only the string resource differs.
     */
    internal val confirmLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.text_determine),
            color = Color(0xFF13161A),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.pingfang_medium)),
            textAlign = TextAlign.Center
        )
    }

    /**
     * Calls ResetDialog with its default arguments.
     */
    internal val resetDialog: @Composable () -> Unit = {
        ResetDialog()
    }
}
