/*
 * Draws a 30 by 30 dp dark left chevron icon that pops the navigation back stack when tapped, so
 * it works as the screen's back button. The tap goes through debouncedClickable rather than a
 * plain click modifier.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.calrano.ibliss.utils.debouncedClickable

internal class PopupThemeBackIcon(private val navController: NavHostController) {

    /**
     * Because it is not marked operator, callers must write invoke() explicitly instead of calling
     * the instance like a function.
     */
    @Composable
    fun invoke() {
        // The empty content description leaves this icon without a spoken label.
        Icon(
            imageVector = Icons.Filled.ChevronLeft,
            contentDescription = "",
            modifier = Modifier.width(30.dp)
                .height(30.dp)
                .debouncedClickable(true, {
                    // Does the same thing as PopupThemeBackClick, written inline here.
                    navController.popBackStack()
                }),
            tint = Color(0xFF13161A)
        )
    }
}
