/*
 * Supplies a row-scoped composable label that draws the text_connect string centered at 16sp in
 * the pingfang_medium font.
 */
package com.calrano.ibliss.ui.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R

/**
 * No color is passed, so the text takes the surrounding content color instead of a fixed one.
 */
val FindConnectButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.text_connect),
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.pingfang_medium)),
        textAlign = TextAlign.Center
    )
}
