/*
 * Draws the snackbar body from the host state's current snackbar and starts a two-second timer
 * that dismisses it.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import com.calrano.ibliss.ui.widgets.NormalSnackbar

private class PopupSnackbarContent(private val snackBarState: SnackbarHostState) {
    @Composable
    operator fun invoke(snackbarData: SnackbarData) {
        val currentSnackbarData = snackBarState.currentSnackbarData

        // Keyed on the current snackbar, so each new snackbar cancels the previous wait and starts
        // a fresh two-second timer.
        LaunchedEffect(currentSnackbarData) {
            dismissSnackbarAfterDelay(currentSnackbarData)
        }

        // Shows an empty message when no snackbar is currently held by the host state.
        val message = snackBarState.currentSnackbarData?.visuals?.message ?: ""
        NormalSnackbar(message)
    }

}
