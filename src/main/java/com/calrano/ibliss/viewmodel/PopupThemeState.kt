/*
 * Holds a single theme id, 0 by default; changed values come from copy.
 */
package com.calrano.ibliss.viewmodel

data class PopupThemeState(
    val id: Int = 0,
)
