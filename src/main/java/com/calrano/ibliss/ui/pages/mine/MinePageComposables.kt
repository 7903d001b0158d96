/*
 * Stored composable lambdas for the mine page: a bottom bar, a small circular avatar, a list
 * spacer and a MinePage wrapper.
 */
package com.calrano.ibliss.ui.pages.mine

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calrano.ibliss.ui.pages.index_tab.BottomBar

/**
 * This renders the same BottomBar as bottomBarContent in index_tab.
 */
val minePageBottomBar: @Composable () -> Unit = {
    BottomBar()
}

// Empty placeholder content for the circular avatar surface
val avatarSurfaceContent: @Composable () -> Unit = {
}

/**
 * Fixed 24 by 24 dp circle whose content is the empty lambda above, so only the surface itself
 * shows.
 */
val avatarSurface: @Composable () -> Unit = {
    Surface(modifier = Modifier
        .width(24.dp)
        .height(24.dp), shape = CircleShape, content = avatarSurfaceContent)
}

/**
 * The LazyItemScope receiver lets this serve directly as a lazy list item body.
 */
val minePageSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(68.dp))
}

val minePageContent: @Composable () -> Unit = {
    MinePage()
}
