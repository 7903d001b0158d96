/*
 * Holds ready-made composable lambdas for a birthday picker: its content in two receiver shapes,
 * an empty slot, and cancel and save labels. Storing them as values lets callers pass them
 * straight into slot parameters without writing new lambdas at each call site.
 */
package com.calrano.ibliss.ui.pages.mine.person_center

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R

object BirthdayPickerParts {
    /**
     * Emits nothing, for a slot whose type needs a composable but where nothing should appear.
     */
    val emptyContent: @Composable () -> Unit = @Composable {

    }

    /**
     * Renders the same BirthdayPickerContent as pickerContent but with a ColumnScope receiver. Changing
     * one leaves the other as it was.
     */
    val pickerColumnContent: @Composable() (ColumnScope.() -> Unit) = @Composable {
        BirthdayPickerContent()
    }

    /**
     * The RowScope receiver matches Material3 Button content slots. The size and font are repeated
     * in saveLabel and in HeadPicSheetParts, so a style change has to be made in each.
     */
    val cancelLabel: @Composable() (RowScope.() -> Unit) = @Composable {

        Text(
            text = stringResource(R.string.text_cancel),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.pingfang_medium))
        )
    }

    /**
     * Uses the same size and font as cancelLabel, so the two buttons match; only the string
     * resource differs.
     */
    val saveLabel: @Composable() (RowScope.() -> Unit) = @Composable {

        Text(
            text = stringResource(R.string.text_save),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.pingfang_medium))
        )
    }

    /**
     * This version has no receiver, so it fits slots typed as a plain composable lambda.
     */
    val pickerContent: @Composable () -> Unit = @Composable {
        BirthdayPickerContent()
    }

}
