/*
 * Immutable About screen state holding the version text and the app icon.
 */
package com.calrano.ibliss.viewmodel

import android.graphics.drawable.Drawable

data class AboutState(
    val currentVersion : String = "0.0.0",
    val drawable : Drawable? = null
)
