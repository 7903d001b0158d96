/*
 * Handles a tap on the picture grid tile. Below five stored pictures, it requests the storage read
 * permission through the launcher; otherwise it asks the view model to toggle the limit dialog.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.State

import com.calrano.ibliss.viewmodel.PopupCustomState
import com.calrano.ibliss.viewmodel.PopupCustomViewModel

class PopupThemePicClickAction(
    private val popupCustomState: State<PopupCustomState>,
    private val launcherImage: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val popupCustomViewModel: PopupCustomViewModel
) : () -> Unit {
    override fun invoke() {
        // With 4 pictures stored, the launch happens; at 5 or more, the dialog toggles instead, so
        // no permission request is made once five are stored.
        if (popupCustomState.value.pics.size < 5) {
            launcherImage.launch(arrayOf(READ_EXTERNAL_STORAGE))
        } else {
            popupCustomViewModel.toggleMaxDialog()
        }
    }
}
