package com.calrano.ibliss.ui.widgets

import android.content.Context
import android.provider.Settings

/** Reads the system's settings table; a setting that is not there reads as 0. */
class SystemSettingsResolver(private val context: Context) {
    fun getInt(name: String): Int = Settings.System.getInt(context.contentResolver, name, 0)
}
