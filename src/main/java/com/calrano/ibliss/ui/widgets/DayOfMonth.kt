/*
 * Immutable triple of display text, int value and int index, compared by all three.
 */
package com.calrano.ibliss.ui.widgets

data class DayOfMonth(val text: String,val value: Int,val index: Int)
