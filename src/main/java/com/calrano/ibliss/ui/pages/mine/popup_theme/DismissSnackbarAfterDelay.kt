/*
 * Waits two seconds and then dismisses the given snackbar; with null it returns at once.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import androidx.compose.material3.SnackbarData

import kotlinx.coroutines.delay

internal suspend fun dismissSnackbarAfterDelay(currentSnackbarData: SnackbarData?) {
    currentSnackbarData?.let {
        delay(2000)
        it.dismiss()
    }
}
