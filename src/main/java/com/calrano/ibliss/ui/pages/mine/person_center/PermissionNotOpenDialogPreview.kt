/*
 * Wraps PermissionNotOpenDialog in a stored lambda that calls it with no arguments.
 */
package com.calrano.ibliss.ui.pages.mine.person_center

import androidx.compose.runtime.Composable

val PermissionNotOpenDialogPreview: @Composable() () -> Unit = @Composable {
    PermissionNotOpenDialog()
}
