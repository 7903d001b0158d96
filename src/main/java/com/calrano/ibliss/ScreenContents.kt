package com.calrano.ibliss

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.calrano.ibliss.ui.pages.how_to_use.HowToUsePage
import com.calrano.ibliss.ui.pages.index_tab.IndexTabPage
import com.calrano.ibliss.ui.pages.mine.agreement.AgreementPage
import com.calrano.ibliss.ui.pages.mine.policy.PolicyPage
import com.calrano.ibliss.ui.pages.more_system.MoreSystemPage
import com.calrano.ibliss.ui.theme.AppTheme

/**
 * Composable lambdas used by the launch screen.
 */
internal object LaunchContent {
  /**
   * Takes the padding but draws nothing.
   */
  internal val emptyScaffoldContent: @Composable (PaddingValues) -> Unit = {
  }

  internal val launchPage: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    LaunchPage()
  }

  internal val policyPage: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    PolicyPage()
  }

  internal val agreementPage: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    AgreementPage()
  }

  /**
   * Navigation graph of the launch flow, starting at the launch page.
   */
  internal val navHost: @Composable () -> Unit = {
    NavHost(
        navController = LocalNavController.current,
        startDestination = "LaunchPage"
    ) {
      // The route strings must match startDestination exactly. NavHost requires its start
      // destination to be in the graph, so renaming "LaunchPage" here alone breaks startup.
      composable(route = "LaunchPage", content = launchPage)
      composable(route = "PolicyPage", content = policyPage)
      composable(route = "AgreementPage", content = agreementPage)
    }
  }

  /**
   * Root content: transparent system bars, no click indication and the shared nav controller.
   */
  internal val root: @Composable () -> Unit = {
    val navController = rememberNavController()
    AppTheme {
      // Both bars are transparent with dark icons, so the icons show against whatever content is
      // drawn beneath them.
      rememberSystemUiController().apply {
        setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true
        )
        setNavigationBarColor(
            color = Color.Transparent,
            darkIcons = true
        )
      }
      // navHost reads LocalNavController.current, so it must stay inside this provider. It also
      // sees NoIndication, which replaces the click feedback for everything below that reads
      // LocalIndication.
      CompositionLocalProvider(
          LocalIndication provides NoIndication,
          LocalNavController provides navController,
          content = navHost
      )
    }
  }
}

/**
 * Composable lambdas used by the main screen.
 */
internal object MainContent {
  internal val composeNavigation: @Composable () -> Unit = {
    ComposeNavigation()
  }

  internal val navHost: @Composable () -> Unit = {
    MyNavHost()
  }
}

/**
 * Destination contents of the main navigation graph.
 */
internal object MainDestinations {
  internal val indexTabPage: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    IndexTabPage()
  }

  internal val moreSystemPage: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    MoreSystemPage()
  }

  /**
   * PolicyPage and AgreementPage are also destinations of the launch graph, so they are reachable
   * from both graphs.
   */
  internal val policyPage: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    PolicyPage()
  }

  internal val agreementPage: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    AgreementPage()
  }

  internal val howToUsePage: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    HowToUsePage()
  }
}
