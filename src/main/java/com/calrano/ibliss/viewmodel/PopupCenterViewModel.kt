/*
 * Keeps a working copy of the selected theme id in Orbit state. Construction loads it from the
 * repository, changeSelectedThemeId edits only that copy, and save writes it back, so choices stay
 * unpersisted until save runs.
 */
package com.calrano.ibliss.viewmodel

import androidx.lifecycle.ViewModel
import com.calrano.ibliss.model.PopupRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class PopupCenterViewModel : ViewModel(), ContainerHost<PopupCenterState, PopupCenterEffect>, KoinComponent {
    val popupRepository: PopupRepository by inject()
    override val container: Container<PopupCenterState, PopupCenterEffect> =
        container<PopupCenterState, PopupCenterEffect>(PopupCenterState())

    init {
        refreshPopup()
    }

    fun refreshPopup() = intent {
        reduce {
            // Reads the repository value once, so later repository changes show up only after
            // another refreshPopup call.
            state.copy(selectedThemeId = popupRepository.selectedThemeId.value.toInt())
        }
    }
    fun changeSelectedThemeId(themeId: Int) = intent {
        reduce {
            state.copy(selectedThemeId = themeId)
        }
    }

    fun save() = intent {
        // Persists whatever id the state holds when this intent runs, including the default 0 if
        // nothing was loaded.
        popupRepository.changeSelectedThemeId(state.selectedThemeId)
    }
}
