/*
 * Holds the theme id being edited, starting at 0 until the view model loads it.
 */
package com.calrano.ibliss.viewmodel

data class PopupCenterState(
    val selectedThemeId: Int = 0
)
