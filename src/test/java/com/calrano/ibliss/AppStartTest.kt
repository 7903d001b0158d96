/*
 * Runs the first-start agreement sheet through the AppTest helpers: clicks go through the compose
 * rule, idle lets the posted work finish, and the saved choice is read from shared preferences.
 */
package com.calrano.ibliss

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** J1: the agreement sheet at the first start, and the tabs after it. */
class AppStartTest : AppTest() {
    /**
     * A getter, so every check reads the preference again instead of keeping the first result.
     */
    private val agreed get() = app.getSharedPreferences("ibliss_agree_info", 0).getBoolean("agree", false)

    @Test
    fun agreeingWithTheTickOpensTheTabs() {
        launch()
        idle()
        compose.onNodeWithText(text(R.string.text_agree)).performClick()
        idle()
        // without the tick the sheet stays (and shakes), nothing is saved and nothing opens
        assertFalse(agreed)
        // No activity has been requested, so the app has not moved on to the tabs.
        assertNull(shadowOf(app).peekNextStartedActivity())
        // Ticks the only toggleable node, the agreement box, before agreeing again.
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText(text(R.string.text_agree)).performClick()
        idle()
        assertTrue(agreed)
        // The agreement started MainActivity, and the test launches it as Android would.
        followStartedActivity()
        idle()
        compose.onNodeWithText(text(R.string.tab_device)).assertExists()
        compose.onNodeWithText(text(R.string.tab_mine)).assertExists()
    }

    @Test
    fun disagreeingFinishes() {
        val scenario = launch()
        idle()
        compose.onNodeWithText(text(R.string.text_disagree)).performClick()
        idle()
        scenario.onActivity { assertTrue(it.isFinishing) }
        assertFalse(agreed)
    }

    @Test
    fun aLaterStartSkipsTheSheet() {
        // startAgreed stores the agree flag before launching, so the sheet never appears.
        startAgreed()
        compose.onNodeWithText(text(R.string.text_agree)).assertDoesNotExist()
        compose.onNodeWithText(text(R.string.tab_voice)).assertExists()
    }
}
