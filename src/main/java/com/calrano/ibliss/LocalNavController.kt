package com.calrano.ibliss

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController

/** The nav controller of the graph that the screen is in; ComposeNavigation and LaunchActivity provide it. */
val LocalNavController = staticCompositionLocalOf<NavHostController> { error("LocalNavController is not provided") }
