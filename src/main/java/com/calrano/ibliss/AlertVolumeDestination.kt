/*
 * Shows the alert volume page for a navigation destination. Calling AlertVolumeDestination(scope,
 * entry) runs invoke, which ignores both arguments.
 */
package com.calrano.ibliss

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.calrano.ibliss.ui.pages.more_system.edit_bluetooth_name.AlertVolumePage

object AlertVolumeDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        AlertVolumePage()
    }
}
