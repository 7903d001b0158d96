/*
 * Supplies a row-scoped composable label that draws the text_determine string centered at 16sp in
 * the pingfang_medium font.
 */
package com.calrano.ibliss.ui.widgets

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
 * Matches MusicNotOpenButtonLabel exactly, and unlike FindConnectButtonLabel it sets a fixed ARGB
 * color, so the surrounding content color does not apply; keep both copies in step when changing
 * style.
 */
val LocationNotOpenButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.text_determine),
        color = Color(0xFF13161A),
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.pingfang_medium)),
        textAlign = TextAlign.Center
    )
}
