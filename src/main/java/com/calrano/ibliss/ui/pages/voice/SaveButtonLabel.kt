/*
 * Draws the localized save caption as a 16 sp Text in a fixed font, callable only within a
 * RowScope such as a button slot.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R

/**
 * Label of the save button.
 */
internal object SaveButtonLabel {
  @Composable
  operator fun RowScope.invoke() {
    val text = stringResource(R.string.text_save)
    val family = FontFamily(Font(R.font.pingfang_medium))
    val fontSize = 16.sp
    // Without a color, Text falls back to the local content color.
    Text(text=text, fontSize=fontSize, fontFamily=family)
  }
}
