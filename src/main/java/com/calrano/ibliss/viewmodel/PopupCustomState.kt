/*
 * Screen state for a list of picked image Uris plus flags; the custom theme Uri starts null.
 */
package com.calrano.ibliss.viewmodel

import android.net.Uri

data class PopupCustomState(
    val pics: List<Uri> = listOf(),
    val isEdit: Boolean = false,
    val maxDialog: Boolean = false,
    val customThemePath: Uri? = null
)
