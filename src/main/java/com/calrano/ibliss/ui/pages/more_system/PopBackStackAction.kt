/*
 * A no-argument callback that pops the current destination off the navigation back stack.
 */
package com.calrano.ibliss.ui.pages.more_system

import androidx.navigation.NavHostController

class PopBackStackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
