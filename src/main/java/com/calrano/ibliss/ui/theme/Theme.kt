package com.calrano.ibliss.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's dark accent: titles, switches and primary buttons. */
val themeColor = Color(0xFF13161A)

/** Text of the guide and picker buttons. */
val guide_button_text = Color(0xFF0A84FF)

/** The app's light Material theme with its dark accent. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(primary = themeColor, background = Color.White, surface = Color.White),
        content = content
    )
}
