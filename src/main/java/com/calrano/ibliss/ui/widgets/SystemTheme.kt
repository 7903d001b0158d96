/*
 * Reads the integer setting keyed "oem_black_mode" through SystemSettingsResolver, using the
 * current composition's context.
 */
package com.calrano.ibliss.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun systemTheme(): Int {
    val context = LocalContext.current
    return SystemSettingsResolver(context).getInt("oem_black_mode")
}
