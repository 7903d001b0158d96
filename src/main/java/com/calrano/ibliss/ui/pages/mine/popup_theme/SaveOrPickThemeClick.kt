/*
 * Click handler for the confirm action. When a custom theme path is set, it saves the theme
 * through the view model and then pops the back stack. Otherwise it launches a short snackbar with
 * the given tip and stays on the screen.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.calrano.ibliss.viewmodel.PopupCustomState
import com.calrano.ibliss.viewmodel.PopupCustomViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SaveOrPickThemeClick(
    private val popupCustomState: State<PopupCustomState>,
    private val popupCustomViewModel: PopupCustomViewModel,
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val snackBarState: SnackbarHostState,
    private val selectPictureTips: String
) : () -> Unit {
    override fun invoke() {
        // Reads the state value when the click happens, so a path picked after this handler was
        // built is still seen.
        if (popupCustomState.value.customThemePath != null) {
            popupCustomViewModel.saveCustomTheme()
            navController.popBackStack()

        } else {
            // showSnackbar suspends until the snackbar is gone, so it runs in a launched coroutine
            // rather than in the click callback itself.
            scope.launch {
                showSelectPictureTip(snackBarState, selectPictureTips)
            }
        }
    }
}
