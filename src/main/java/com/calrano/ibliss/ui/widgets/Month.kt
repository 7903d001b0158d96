/*
 * Holds a month's display text with its numeric value and index.
 */
package com.calrano.ibliss.ui.widgets

private data class Month(val text: String, val value: Int, val index: Int)
