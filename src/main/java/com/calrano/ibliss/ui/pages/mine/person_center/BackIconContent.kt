package com.calrano.ibliss.ui.pages.mine.person_center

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
import com.calrano.ibliss.ui.pages.more_system.PopBackStackAction
import com.calrano.ibliss.utils.debouncedClickable

/**
 * Back arrow for the personal center; the 30 dp square is also the tap target, and taps go to a
 * PopBackStackAction built from the given controller.
 */
class BackIconContent(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke() {
        Icon(
            modifier = Modifier
                .width(30.dp)
                .height(30.dp)
                .debouncedClickable(true, onClick = PopBackStackAction(navController)),
            imageVector = Icons.Filled.ChevronLeft, contentDescription = "",
            tint = Color(0xFF13161A)
        )
    }
}
