/*
 * Shows the find-device page through the invoke operator. The page gets no arguments, so the
 * back-stack entry's values go unused.
 */
package com.calrano.ibliss

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.calrano.ibliss.ui.pages.device.find_device.FindDevicePage

object FindDeviceDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        FindDevicePage()
    }
}
