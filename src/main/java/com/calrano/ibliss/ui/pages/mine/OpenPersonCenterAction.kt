/*
 * A callable that navigates the held controller to the PersonCenterPage route, named by its enum
 * constant.
 */
package com.calrano.ibliss.ui.pages.mine

import androidx.navigation.NavHostController
import com.calrano.ibliss.NavPage

internal class OpenPersonCenterAction(
    private val navController: NavHostController
) : () -> Unit {
    public override fun invoke() {
        navController.navigate(NavPage.PersonCenterPage.name)
    }
}
