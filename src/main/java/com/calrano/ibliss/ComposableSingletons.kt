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
internal object `ComposableSingletons$LaunchActivityKt` {
  /**
   * Takes the padding but draws nothing.
   */
  internal val lambda_1: @Composable (PaddingValues) -> Unit = {
  }

  internal val lambda_2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    LaunchPage()
  }

  internal val lambda_3: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    PolicyPage()
  }

  internal val lambda_4: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    AgreementPage()
  }

  /**
   * Navigation graph of the launch flow, starting at the launch page.
   */
  internal val lambda_5: @Composable () -> Unit = {
    NavHost(
        navController = LocalNavController.current,
        startDestination = "LaunchPage"
    ) {
      // The route strings must match startDestination exactly. NavHost requires its start
      // destination to be in the graph, so renaming "LaunchPage" here alone breaks startup.
      composable(route = "LaunchPage", content = lambda_2)
      composable(route = "PolicyPage", content = lambda_3)
      composable(route = "AgreementPage", content = lambda_4)
    }
  }

  /**
   * Root content: transparent system bars, no click indication and the shared nav controller.
   */
  internal val lambda_6: @Composable () -> Unit = {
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
      // lambda_5 reads LocalNavController.current, so it must stay inside this provider. It also
      // sees NoIndication, which replaces the click feedback for everything below that reads
      // LocalIndication.
      CompositionLocalProvider(
          LocalIndication provides NoIndication,
          LocalNavController provides navController,
          content = lambda_5
      )
    }
  }
}

/**
 * Composable lambdas used by the main screen.
 */
internal object `ComposableSingletons$MainActivityKt` {
  internal val lambda_1: @Composable () -> Unit = {
    ComposeNavigation()
  }

  internal val lambda_2: @Composable () -> Unit = {
    MyNavHost()
  }
}

/**
 * Destination contents of the main navigation graph.
 */
internal object `ComposableSingletons$MyNavHostKt` {
  internal val lambda_1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    IndexTabPage()
  }

  internal val lambda_2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    MoreSystemPage()
  }

  /**
   * PolicyPage and AgreementPage are also destinations of the launch graph, so they are reachable
   * from both graphs.
   */
  internal val lambda_18: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    PolicyPage()
  }

  internal val lambda_19: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    AgreementPage()
  }

  internal val lambda_20: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    HowToUsePage()
  }
}
