/*
 * Backs a personal-center screen with an Orbit container whose state holds only dialog and edit
 * toggles. A gallery or camera image from the image repository is sent to a circular crop, and
 * each crop result's path is saved under head_pic in the ibliss_user_info preferences. Every
 * profile edit writes one key to those preferences and then asks the user repository to reload
 * from them.
 */
package com.calrano.ibliss.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import com.calrano.ibliss.model.CropRepository
import com.calrano.ibliss.model.ImageRepository
import com.calrano.ibliss.model.SpRepository
import com.calrano.ibliss.model.UserRepository
import kotlinx.coroutines.flow.collectLatest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class PersonalCenterViewModel : ViewModel(), ContainerHost<PersonalCenterState, PersonalCenterEffect>, KoinComponent {

    val imageRepository by inject<ImageRepository>()
    val cropRepository by inject<CropRepository>()
    val spRepository by inject<SpRepository>()
    val userRepository by inject<UserRepository>()
    val context by inject<Context>()

    override val container: Container<PersonalCenterState, PersonalCenterEffect> =
        container<PersonalCenterState, PersonalCenterEffect>(
            initialState = PersonalCenterState()
        )

    /**
     * Both stream intents start at creation so that images or crops produced after a later pick
     * are collected. Each keeps collecting while the container's scope is active.
     */
    init {
        cropStream()
        imageStream()
        loadSp()
    }

    fun loadSp() = intent {
        userRepository.refreshFromSp()
    }

    // Stores the path of each cropped image as the head picture.
    fun cropStream() = intent {
        // collectLatest drops work on an older crop result when a newer one arrives. Null values
        // are skipped, so nothing is written until a crop yields a result.
        cropRepository.loadAsLiveData().asFlow().collectLatest {
            if (it != null) {
                spRepository.getEdit("ibliss_user_info")
                    .putString("head_pic", it.path).apply()
                // loadSp launches its own intent, so the refresh runs alongside this collector
                // instead of blocking it.
                loadSp()
            }
        }
    }

    // Sends each picked image on to the circular crop.
    fun imageStream() = intent {
        imageRepository.loadAsLiveData().asFlow().collectLatest {
            if (it != null) {
                cropRepository.cropCircle(it)
            }
        }
    }

    fun selectImageFromGallery() = intent {
        imageRepository.launchPickImageFromGalleryIntent()
    }

    fun selectImageFromCamera() = intent {
        imageRepository.launchTakeImageWithCameraIntent()
    }

    /**
     * Each toggle flips one boolean, so two calls restore the original value. The other toggle
     * methods below follow the same pattern for their own flags.
     */
    fun toggleEditHeadPic() = intent {
        reduce {
            state.copy(editHeadPic = !state.editHeadPic)
        }
    }

    /**
     * The sex value is stored exactly as passed, with no range check here.
     */
    fun changeSex(sex: Int) = intent {
        spRepository.getEdit("ibliss_user_info")
            .putInt("sex", sex).apply()
        loadSp()
    }

    fun changeNickname(nickname: String) = intent {
        spRepository.getEdit("ibliss_user_info")
            .putString("nickname", nickname).apply()
        loadSp()
        // The success effect is posted right after loadSp is launched, not after the refresh
        // finishes.
        postSideEffect(PersonalCenterEffect.SetNickNameSuccess())
    }

    fun toggleEditNickname() = intent {
        reduce {
            state.copy(editNickname = !state.editNickname)
        }
    }

    fun toggleEditSex() = intent {
        reduce {
            state.copy(editSex = !state.editSex)
        }
    }

    fun changeBirthday(birthday: String) = intent {
        spRepository.getEdit("ibliss_user_info")
            .putString("birthday", birthday).apply()
        loadSp()
    }

    fun toggleEditBirthday() = intent {
        reduce {
            state.copy(editBirthday = !state.editBirthday)
        }
    }

    fun togglePermissionNotOpen() = intent {
        reduce {
            state.copy(permissionNotOpenDialog = !state.permissionNotOpenDialog)
        }
    }
}
