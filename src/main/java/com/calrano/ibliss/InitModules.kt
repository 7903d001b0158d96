/*
 * Returns one Koin module that registers the app's repositories and all its screen view models.
 * The repositories are mostly shared singletons; FileRepository is built fresh per request. Koin
 * fills each constructor's parameters by type from this same graph, so declaration order does not
 * matter. Every parameter type must be registered somewhere, though, or resolution fails when that
 * class is first requested.
 */
package com.calrano.ibliss

import com.calrano.ibliss.model.BleRepository
import com.calrano.ibliss.model.CropRepository
import com.calrano.ibliss.model.DbRepository
import com.calrano.ibliss.model.FileRepository
import com.calrano.ibliss.model.ImageRepository
import com.calrano.ibliss.model.LocationRepository
import com.calrano.ibliss.model.MediaRepository
import com.calrano.ibliss.model.PopupRepository
import com.calrano.ibliss.model.SpRepository
import com.calrano.ibliss.model.UserRepository
import com.calrano.ibliss.viewmodel.AboutViewModel
import com.calrano.ibliss.viewmodel.AlertVolumeViewModel
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.BluetoothSystemViewModel
import com.calrano.ibliss.viewmodel.DeviceViewModel
import com.calrano.ibliss.viewmodel.EditBluetoothNameViewModel
import com.calrano.ibliss.viewmodel.FindDeviceViewModel
import com.calrano.ibliss.viewmodel.FirmwareViewModel
import com.calrano.ibliss.viewmodel.HowToUseViewModel
import com.calrano.ibliss.viewmodel.IndexTabViewModel
import com.calrano.ibliss.viewmodel.LaunchViewModel
import com.calrano.ibliss.viewmodel.MediaPlayerViewModel
import com.calrano.ibliss.viewmodel.MediaViewModel
import com.calrano.ibliss.viewmodel.MineViewModel
import com.calrano.ibliss.viewmodel.MoreSystemViewModel
import com.calrano.ibliss.viewmodel.PersonalCenterViewModel
import com.calrano.ibliss.viewmodel.PopupCenterViewModel
import com.calrano.ibliss.viewmodel.PopupCustomViewModel
import com.calrano.ibliss.viewmodel.PopupThemeViewModel
import com.calrano.ibliss.viewmodel.PromptsLanguageViewModel
import com.calrano.ibliss.viewmodel.TimerShutdownViewModel
import com.calrano.ibliss.viewmodel.VoiceViewModel

import org.koin.core.module.Module
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/**
 * Each call creates new module objects holding only definitions. No repository or view model is
 * constructed until Koin resolves its type.
 */
fun InitModules(): List<Module> = listOf(
    module {
        // singleOf keeps one instance per Koin application, created on first request. Any state a
        // repository holds is therefore seen by every view model that injects it.
        singleOf(::SpRepository)
        singleOf(::DbRepository)
        singleOf(::PopupRepository)
        singleOf(::UserRepository)
        singleOf(::BleRepository)
        singleOf(::LocationRepository)
        singleOf(::MediaRepository)
        singleOf(::CropRepository)
        singleOf(::ImageRepository)
        // factoryOf builds a new FileRepository for every injection, so two consumers never share
        // an instance or its state.
        factoryOf(::FileRepository)

        // viewModels
        viewModelOf(::IndexTabViewModel)
        // Only these two view models carry createdAtStart, but Koin creates only singletons at
        // start: these are built on first use, like the others.
        viewModelOf(::BleViewModel){ createdAtStart() }
        viewModelOf(::MediaViewModel) { createdAtStart() }
        // viewModelOf instances live in the requesting owner's ViewModelStore. They survive
        // configuration changes, and each owner gets its own copy while sharing the singleton
        // repositories above.
        viewModelOf(::DeviceViewModel)
        viewModelOf(::VoiceViewModel)
        viewModelOf(::MediaPlayerViewModel)
        viewModelOf(::AlertVolumeViewModel)
        viewModelOf(::BluetoothSystemViewModel)
        viewModelOf(::EditBluetoothNameViewModel)
        viewModelOf(::FindDeviceViewModel)
        viewModelOf(::MoreSystemViewModel)
        viewModelOf(::PromptsLanguageViewModel)
        viewModelOf(::MineViewModel)
        viewModelOf(::PersonalCenterViewModel)
        viewModelOf(::TimerShutdownViewModel)
        viewModelOf(::PopupThemeViewModel)
        viewModelOf(::PopupCenterViewModel)
        viewModelOf(::PopupCustomViewModel)
        viewModelOf(::FirmwareViewModel)
        viewModelOf(::AboutViewModel)
        viewModelOf(::LaunchViewModel)
        viewModelOf(::HowToUseViewModel)
    }
)
