/*
 * Keeps an Orbit container of PopupThemeState and PopupThemeEffect, starting from a default
 * PopupThemeState, and obtains a PopupRepository from Koin.
 */
package com.calrano.ibliss.viewmodel

import androidx.lifecycle.ViewModel
import com.calrano.ibliss.model.PopupRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

class PopupThemeViewModel : ViewModel(),
    ContainerHost<PopupThemeState, PopupThemeEffect>,
    KoinComponent {

    override val container = container<PopupThemeState, PopupThemeEffect>(PopupThemeState())
    /**
     * Koin resolves this lazily on first access, so a PopupRepository definition must be
     * registered by then.
     */
    val popupRepository: PopupRepository by inject()
}
