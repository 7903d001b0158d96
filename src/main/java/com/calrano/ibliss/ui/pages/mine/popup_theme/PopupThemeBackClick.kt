/*
 * Click handler that goes back to the previous screen by popping the navigation back stack.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import androidx.navigation.NavHostController

private class PopupThemeBackClick(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }

}
