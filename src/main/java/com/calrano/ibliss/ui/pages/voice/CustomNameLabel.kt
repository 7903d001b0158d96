/*
 * Renders the localized custom-name caption as one Compose Text with a fixed font, color and 15 sp
 * size; callers invoke the object like a function.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R

/**
 * Custom name label.
 */
internal object CustomNameLabel {
  @Composable
  operator fun invoke() {
    val text = stringResource(R.string.text_custom_name)
    val family = FontFamily(Font(R.font.pingfang_medium))
    // The Long is read as packed ARGB bits.
    val color = Color(4284704102)
    val fontSize = 15.sp
    Text(text=text, color=color, fontSize=fontSize, fontFamily=family)
  }
}
