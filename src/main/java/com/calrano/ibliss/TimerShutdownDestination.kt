/*
 * Shows the timer shutdown page when the destination is invoked. Neither the scope nor any
 * back-stack entry argument reaches the page.
 */
package com.calrano.ibliss

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.calrano.ibliss.ui.pages.mine.timer_shutdown.TimerShutdownPage

object TimerShutdownDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        TimerShutdownPage()
    }
}
