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
    NavHost(navController = LocalNavController.current, startDestination = NavPage.IndexPage.name) {
        composable(NavPage.IndexPage.name, content = `ComposableSingletons$MyNavHostKt`.lambda_1)
        composable(NavPage.MoreSystemPage.name, content = `ComposableSingletons$MyNavHostKt`.lambda_2)
        composable(NavPage.PolicyPage.name, content = `ComposableSingletons$MyNavHostKt`.lambda_18)
        composable(NavPage.AgreementPage.name, content = `ComposableSingletons$MyNavHostKt`.lambda_19)
        composable(NavPage.HowToUsePage.name, content = `ComposableSingletons$MyNavHostKt`.lambda_20)
        composable(NavPage.PersonCenterPage.name) { ComposableSingletons_MyNavHostKt_2(this, it) }
        composable(NavPage.PopupThemePage.name) { ComposableSingletons_MyNavHostKt_3(this, it) }
        composable(NavPage.PopupCenterPage.name) { ComposableSingletons_MyNavHostKt_4(this, it) }
        composable(NavPage.PopupCustomPage.name) { ComposableSingletons_MyNavHostKt_5(this, it) }
        composable(NavPage.WidgetPage.name) { ComposableSingletons_MyNavHostKt_6(this, it) }
        composable("${NavPage.HowToUseDetailPage.name}/{model}") { ComposableSingletons_MyNavHostKt_14(this, it) }
        composable(NavPage.EditBluetoothNamePage.name) { ComposableSingletons_MyNavHostKt_15(this, it) }
        composable(NavPage.BluetoothSystemPage.name) { ComposableSingletons_MyNavHostKt_16(this, it) }
        composable(NavPage.AlertVolumePage.name) { ComposableSingletons_MyNavHostKt_17(this, it) }
        composable(NavPage.PromptsLanguagePage.name) { ComposableSingletons_MyNavHostKt_18(this, it) }
        composable(NavPage.FindDevicePage.name) { ComposableSingletons_MyNavHostKt_19(this, it) }
        composable(NavPage.MediaplayerPage.name) { ComposableSingletons_MyNavHostKt_20(this, it) }
        composable(NavPage.TimerShutdownPage.name) { ComposableSingletons_MyNavHostKt_21(this, it) }
        composable(NavPage.FirmwarePage.name) { FirmwarePage() }
        composable(NavPage.QuestionPage.name) { QuestionPage() }
        composable(NavPage.AboutPage.name) { AboutPage() }
    }
}
