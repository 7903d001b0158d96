/*
 * Declares the app's main navigation graph, keyed by NavPage names, which ComposeNavigation hosts
 * inside its provider of LocalNavController. Each route either reuses a shared lambda from
 * MainDestinations, calls a destination object with the AnimatedContentScope receiver and the back
 * stack entry, or draws a page directly. Only the how-to-use detail route carries an argument.
 */
package com.calrano.ibliss

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.calrano.ibliss.ui.pages.mine.about.AboutPage
import com.calrano.ibliss.ui.pages.mine.firmware.FirmwarePage
import com.calrano.ibliss.ui.pages.mine.question.QuestionPage

/** The main graph: each NavPage route with its page, starting at the tabs. */
@Composable
fun MyNavHost() {
    // LocalNavController has no default and throws when read outside a provider, so this
    // composable must run beneath ComposeNavigation's CompositionLocalProvider; IndexPage is the
    // first screen shown.
    NavHost(navController = LocalNavController.current, startDestination = NavPage.IndexPage.name) {
        composable(NavPage.IndexPage.name, content = MainDestinations.indexTabPage)
        composable(NavPage.MoreSystemPage.name, content = MainDestinations.moreSystemPage)
        composable(NavPage.PolicyPage.name, content = MainDestinations.policyPage)
        composable(NavPage.AgreementPage.name, content = MainDestinations.agreementPage)
        composable(NavPage.HowToUsePage.name, content = MainDestinations.howToUsePage)
        composable(NavPage.PersonCenterPage.name) { PersonCenterDestination(this, it) }
        composable(NavPage.PopupThemePage.name) { PopupThemeMainDestination(this, it) }
        composable(NavPage.PopupCenterPage.name) { PopupThemeCenterDestination(this, it) }
        composable(NavPage.PopupCustomPage.name) { PopupThemeCustomDestination(this, it) }
        composable(NavPage.WidgetPage.name) { WidgetDestination(this, it) }
        // To reach this route, navigation must give the route name followed by a slash and the
        // model, such as a trailing /iB103, which fills the model argument that
        // HowToUseDetailDestination reads; the bare name matches no route here.
        composable("${NavPage.HowToUseDetailPage.name}/{model}") { HowToUseDetailDestination(this, it) }
        composable(NavPage.EditBluetoothNamePage.name) { EditBluetoothNameDestination(this, it) }
        composable(NavPage.BluetoothSystemPage.name) { BluetoothSystemDestination(this, it) }
        composable(NavPage.AlertVolumePage.name) { AlertVolumeDestination(this, it) }
        composable(NavPage.PromptsLanguagePage.name) { PromptsLanguageDestination(this, it) }
        composable(NavPage.FindDevicePage.name) { FindDeviceDestination(this, it) }
        composable(NavPage.MediaplayerPage.name) { MediaplayerDestination(this, it) }
        composable(NavPage.TimerShutdownPage.name) { TimerShutdownDestination(this, it) }
        composable(NavPage.FirmwarePage.name) { FirmwarePage() }
        composable(NavPage.QuestionPage.name) { QuestionPage() }
        composable(NavPage.AboutPage.name) { AboutPage() }
    }
}
