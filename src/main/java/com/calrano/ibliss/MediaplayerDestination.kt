/*
 * Shows the media player page when the destination object is called. Its scope and back-stack
 * entry parameters are left unused.
 */
package com.calrano.ibliss

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.calrano.ibliss.ui.pages.device.mediaplayer.MediaplayerPage

object MediaplayerDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        MediaplayerPage()
    }
}
