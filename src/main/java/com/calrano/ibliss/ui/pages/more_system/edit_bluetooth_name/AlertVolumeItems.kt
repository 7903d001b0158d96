package com.calrano.ibliss.ui.pages.more_system.edit_bluetooth_name

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

import com.calrano.ibliss.viewmodel.AlertVolumeState
import com.calrano.ibliss.viewmodel.AlertVolumeViewModel

/**
 * Adds five lazy items in fixed top-to-bottom order; only the slider receives the state and view
 * model.
 */
internal fun LazyListScope.AlertVolumeItems(
    alertVolumeState: State<AlertVolumeState>,
    alertVolumeViewModel: AlertVolumeViewModel
) {

    item {
        AlertVolumeHeaderContent()
    }

    item {
        AlertVolumeLabelItem()
    }

    item {
        AlertVolumeSliderItem(
            alertVolumeState = alertVolumeState,
            alertVolumeViewModel = alertVolumeViewModel
        )
    }

    item {
        AlertVolumeHeightContent()
    }

    item {
        AlertVolumeDescription()
    }
}
