/*
 * Holds fixed composable lambdas for the app bar, so callers can pass the more icon and the bar
 * itself as slots.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.calrano.ibliss.R

/**
 * Slot lambdas of AppBar.
 */
object AppBarSlots {
    val moreIcon: @Composable () -> Unit = { Image(painter =  painterResource(id = R.mipmap.device_icon_more), "") }
    /**
     * Draws the same AppBar as deviceAppBarContent.
     */
    val appBarContent: @Composable () -> Unit = { AppBar() }
}
