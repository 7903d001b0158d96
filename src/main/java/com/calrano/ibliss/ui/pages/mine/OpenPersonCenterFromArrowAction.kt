/*
 * A click action that opens the person center page by navigating to its route on the
 * NavHostController it holds.
 */
package com.calrano.ibliss.ui.pages.mine

import androidx.navigation.NavHostController
import com.calrano.ibliss.NavPage

internal class OpenPersonCenterFromArrowAction(
    private val navController: NavHostController
) : () -> Unit {
    public override fun invoke() {
        // Navigates to the same route as OpenPersonCenterAction.
        navController.navigate(NavPage.PersonCenterPage.name)
    }
}
