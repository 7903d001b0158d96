/*
 * Builds the root composable: one navigation controller, transparent system bars with dark icons
 * and a hidden navigation bar, then MyNavHost with click feedback turned off and the controller
 * provided to everything below.
 */
package com.calrano.ibliss

import androidx.compose.foundation.LocalIndication
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.calrano.ibliss.ui.theme.AppTheme

@Composable
fun ComposeNavigation() {
    val navController = rememberNavController()
    AppTheme {
        val systemUiController = rememberSystemUiController()
        // These system-bar settings sit in the composition body, so they are applied again on
        // every recomposition of the theme content.
        systemUiController.isNavigationBarVisible = false
        systemUiController.setStatusBarColor(color = androidx.compose.ui.graphics.Color.Transparent, darkIcons = true)
        systemUiController.setNavigationBarColor(color = androidx.compose.ui.graphics.Color.Transparent, darkIcons = true, navigationBarContrastEnforced = false)
        // With NoIndication here, clickable elements below show no ripple or highlight unless they
        // set their own indication.
        CompositionLocalProvider(LocalIndication provides NoIndication, LocalNavController provides navController) {
            MyNavHost()
        }
    }
}
