/*
 * Shows the given tip as a short snackbar and suspends until it is dismissed or times out. If
 * another snackbar is already showing, it waits its turn first.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

internal suspend fun showSelectPictureTip(
    snackBarState: SnackbarHostState,
    selectPictureTips: String
) {
    snackBarState.showSnackbar(
        message = selectPictureTips,
        duration = SnackbarDuration.Short
    )
}
