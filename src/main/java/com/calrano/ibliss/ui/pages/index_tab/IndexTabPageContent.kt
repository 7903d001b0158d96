/*
 * Exposes IndexTabPage as a composable lambda value for passing around.
 */
package com.calrano.ibliss.ui.pages.index_tab

import androidx.compose.runtime.Composable

val indexTabPageContent: @Composable () -> Unit = {
    IndexTabPage()
}
