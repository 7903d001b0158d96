/*
 * Stored composable lambdas for the logout dialog: two button labels with identical styling, and a
 * wrapper that renders LogoutDialog.
 */
package com.calrano.ibliss.ui.pages.mine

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

/**
 * The RowScope receiver lets this be passed straight to a RowScope content slot, such as a
 * Material3 Button's.
 */
val logoutConfirmButtonText: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.text_determine),
        color = Color(0xFF13161A),
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.pingfang_medium)),
        textAlign = TextAlign.Center
    )
}

/**
 * This label is styled exactly like the confirm label and differs only in its string resource, so
 * any style change must be made in both.
 */
val logoutCancelButtonText: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.text_cancel),
        color = Color(0xFF13161A),
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.pingfang_medium)),
        textAlign = TextAlign.Center
    )
}

val logoutDialogContent: @Composable () -> Unit = {
    LogoutDialog()
}
