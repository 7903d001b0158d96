/*
 * Supplies the confirm label for a permission-not-open dialog as a RowScope lambda, so it can fill
 * a Button content slot directly.
 */
package com.calrano.ibliss.ui.pages.mine.person_center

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

val PermissionNotOpenButtonLabel: @Composable() (RowScope.() -> Unit) = @Composable {
    // The fully qualified call reaches the same Text as the import. Unlike the other labels, it
    // also sets a fixed color and centered alignment.
    androidx.compose.material3.Text(
        text = stringResource(R.string.text_determine),
        color = Color(0xFF13161A),
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.pingfang_medium)),
        textAlign = TextAlign.Center
    )
}
