/*
 * Shows the custom popup theme page through the invoke operator. No argument from the back-stack
 * entry is read or passed along.
 */
package com.calrano.ibliss

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.calrano.ibliss.ui.pages.mine.popup_theme.PopupThemeCustomPage

object PopupThemeCustomDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        PopupThemeCustomPage()
    }
}
