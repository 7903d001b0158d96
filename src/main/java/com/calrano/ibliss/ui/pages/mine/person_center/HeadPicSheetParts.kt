/*
 * Groups composable lambdas for a head picture sheet so they can be passed as slot arguments: the
 * sheet's content, the whole sheet, and a cancel label.
 */
package com.calrano.ibliss.ui.pages.mine.person_center

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R

object HeadPicSheetParts {
    val sheetContent: @Composable () -> Unit = @Composable {
        HeadPicSheetContent()
    }

    /**
     * This has the same text and style as BirthdayPickerParts.cancelLabel but is a separate value,
     * so keeping the two in step means editing both.
     */
    val cancelLabel: @Composable() (RowScope.() -> Unit) = @Composable {
        Text(
            text = stringResource(R.string.text_cancel),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.pingfang_medium))
        )
    }

    /**
     * Shows the whole HeadPicSheet, while sheetContent shows only its content.
     */
    val headPicSheet: @Composable () -> Unit = @Composable {
        HeadPicSheet()
    }

}
