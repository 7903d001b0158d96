/*
 * Manages the screen state for choosing a custom theme picture from images kept in a CustomTheme
 * folder. On creation it starts two collectors: images picked from the gallery are handed to the
 * crop repository, and each crop emission rescans the folder into the state's pics list. The
 * selected theme is held only in state until saveCustomTheme writes it to the popup repository.
 */
package com.calrano.ibliss.viewmodel

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import com.calrano.ibliss.model.CropRepository
import com.calrano.ibliss.model.ImageRepository
import com.calrano.ibliss.model.PopupRepository
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class PopupCustomViewModel : ViewModel(),
    ContainerHost<PopupCustomState, PopupCustomEffect>,
    KoinComponent {

    val cropRepository: CropRepository by inject()
    val imageRepository: ImageRepository by inject()
    val popupRepository: PopupRepository by inject()
    val context: Context by inject()

    override val container = container<PopupCustomState, PopupCustomEffect>(
        initialState = PopupCustomState()
    )

    init {
        cropStream()
        imageStream()
        refreshPic()
        // Seeds the selection from the repository's current value, so the screen opens on the
        // saved theme.
        changeCustomTheme(popupRepository.customThemePath.value)
    }

    fun refreshPic() = intent {
        // Falls back to the external storage root only when filesDir is null.
        val picDirPath =
            (context.filesDir?.path ?: Environment.getExternalStorageDirectory().absolutePath) + "/CustomTheme/"
        val folder = File(picDirPath)

        if (!folder.exists()) {
            // mkdir creates only the last directory, so the base path must already exist.
            folder.mkdir()
        }

        // listFiles returns null when the path is not a readable directory, and the previous
        // pics list is then kept. A cancelled crop leaves its empty file behind: it is no picture.
        val files = folder.listFiles()?.filter { it.length() > 0 }

        if (files != null) {
            reduce {
                state.copy(pics = files.map { Uri.parse(it.path) })
            }
        }
    }

    fun cropStream() = intent {
        // The emitted value is ignored; each emission triggers a fresh folder scan.
        cropRepository.loadAsLiveData().asFlow().collectLatest {
            refreshPic()
        }
    }

    fun imageStream() = intent {
        imageRepository.loadAsLiveData().asFlow().collectLatest {
            // Null emissions are skipped, so nothing is cropped until an image arrives.
            if (it != null) cropRepository.crop(it)
        }
    }

    fun selectImage() = intent {
        imageRepository.launchPickImageFromGalleryIntent()
    }

    fun deletePic(uri: Uri?) = intent {
        if (uri != null) {
            // The delete result is not checked; the rescan shows whatever is actually on disk.
            File(uri.path).delete()
            refreshPic()
        }
    }

    fun toggleEditMode() = intent {
        reduce {
            state.copy(isEdit = state.isEdit.not())
        }
    }

    fun toggleMaxDialog() = intent {
        reduce {
            state.copy(maxDialog = state.maxDialog.not())
        }
    }

    fun changeCustomTheme(path: Uri?) = intent {
        reduce {
            state.copy(customThemePath = path)
        }
    }

    fun saveCustomTheme() = intent {
        val customThemePath = state.customThemePath
        // With no selection, nothing is written and the saved theme stays unchanged.
        if (customThemePath != null)
            popupRepository.changeCustomTheme(customThemePath)
    }
}
