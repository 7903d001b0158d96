package com.calrano.ibliss

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.calrano.ibliss.ui.pages.how_to_use.HowToUseDetailPage

/**
 * Shows HowToUseDetailPage; only the entry's "model" argument is read, and the animation scope is
 * unused.
 */
object HowToUseDetailDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing "model" argument falls back to an empty string
        HowToUseDetailPage(backStackEntry.arguments?.getString("model") ?: "")
    }
}
