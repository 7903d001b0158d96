/*
 * Wraps a NavHostController as a no-argument callback that, on each call, navigates to the route
 * NavPage.HowToUsePage.name.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.navigation.NavHostController
import com.calrano.ibliss.NavPage

class NavigateToHowToUse (private val navController: NavHostController): () -> Unit {
    override fun invoke() {
        navController.navigate(route = NavPage.HowToUsePage.name)
    }

}
