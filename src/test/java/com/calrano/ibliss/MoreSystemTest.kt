/*
 * Tests the More system page, opened from the Device tab's top bar, and the pages it leads to:
 * voice prompts, factory reset, disconnect and repair, Bluetooth name, alert volume and prompt
 * language. Each test connects an Earphone, opens the page by tapping the top bar's rightmost
 * button, and acts on it. It then checks up to three places: the frames sent to the earphone under
 * a command number (sent), the earphone's own fields, and the ibliss_ble_info preferences.
 * effectsOnMainThread is overridden because these pages navigate from their side-effect
 * collectors.
 */
package com.calrano.ibliss

import android.provider.Settings
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.calrano.ibliss.host.Earphone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Locale
import org.robolectric.annotation.Config

/** J12-J16: More system from the Device tab's top bar, and the pages it opens. */
@Config(qualifiers = "w360dp-h900dp")
class MoreSystemTest : AppTest() {
    // the pages navigate from their side-effect collectors, which must run on the main thread
    override val effectsOnMainThread get() = true
    /**
     * This is a getter, so each read goes to the current app instance's preferences.
     */
    private val sp get() = app.getSharedPreferences("ibliss_ble_info", 0)

    /**
     * A test can pass an earphone configured in advance, such as one with soundVolume 3. The
     * scenario is returned so the test can press back on it.
     */
    private fun connected(phone: Earphone = Earphone(app)): ActivityScenario<MainActivity> =
        startAgreed().also { connectEarphone(it, phone) }

    /** Taps the Device tab's more icon: the rightmost button of the top bar. */
    private fun openMoreSystem() {
        val buttons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        val nodes = buttons.fetchSemanticsNodes()
        // The top bar's buttons share the smallest top edge, and among them the largest right edge
        // is the more icon. With buttons at tops 24, 24 and 300 and right edges 56, 336 and 200,
        // the one at top 24 and right 336 is chosen.
        val top = nodes.minOf { it.boundsInRoot.top }
        val more = nodes.indices.filter { nodes[it].boundsInRoot.top == top }.maxBy { nodes[it].boundsInRoot.right }
        buttons[more].performClick()
        idle()
    }

    /**
     * Back is sent through the activity's dispatcher, the same route a system back press takes.
     */
    private fun back(scenario: ActivityScenario<MainActivity>) {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        idle()
    }

    @Test
    fun moreIconOpensMoreSystemWhereVoicePromptsSwitchOff() {
        val scenario = connected()
        openMoreSystem()
        compose.onNodeWithText("Earphone 1").assertExists()
        compose.onNodeWithText(text(R.string.text_voice_prompts)).assertExists()
        compose.onNode(isToggleable()).assertIsOn().performClick()
        idle()
        assertEquals(listOf(0), sent(13).last())
        assertFalse(earphone!!.soundOpen)
        back(scenario)
        // Reopening the page after back shows that the off state is kept rather than only drawn on
        // the closed page.
        openMoreSystem()
        compose.onNode(isToggleable()).assertIsOff()
    }

    @Test
    fun factoryResetAfterItsDialogReadsTheSettingsBack() {
        connected(Earphone(app).apply { soundVolume = 3 })
        openMoreSystem()
        compose.onNode(isToggleable()).performClick()
        idle()
        compose.onNodeWithText(text(R.string.text_restore_factory_settings)).performClick()
        idle()
        compose.onNodeWithText(text(R.string.text_determine)).assertExists()
        // Nothing is sent under 19 while the dialog is only open, so the reset waits for
        // confirmation.
        assertTrue(sent(19).isEmpty())
        compose.onNodeWithText(text(R.string.text_determine)).performClick()
        idle(1000)
        assertEquals(1, sent(19).size)
        // After the reset, the switch turned off above is on again, and the preferences hold voice
        // prompts on and alert volume 8, not the 3 the earphone started with.
        compose.onNode(isToggleable()).assertIsOn()
        assertTrue(sp.getBoolean("voice_prompts_open", false))
        assertEquals(8f, sp.getFloat("alert_volume", 0f))
    }

    @Test
    fun rowsNeedTheConnection() {
        connected()
        openMoreSystem()
        earphone!!.reachable = false
        // The link is dropped while the page stays open, so every row below is tapped while
        // disconnected.
        earphone!!.dropLink()
        idle(1000)
        val rows = listOf(R.string.text_bluetooth_system, R.string.text_alert_volume, R.string.text_prompt_language, R.string.text_restore_factory_settings)
        rows.forEach {
            // The toast count is read again for each row, so each tap must add exactly one new
            // toast.
            val toasts = ShadowToast.shownToastCount()
            compose.onNodeWithText(text(it)).performClick()
            idle()
            assertEquals(toasts + 1, ShadowToast.shownToastCount())
            assertEquals(text(R.string.tips_not_connect), ShadowToast.getTextOfLatestToast())
            // The voice-prompts row still being there shows the tap did not leave the page.
            compose.onNodeWithText(text(R.string.text_voice_prompts)).assertExists()
        }
        // While disconnected, the switch still turns on screen, but no further frame may be sent
        // under 13.
        val prompts = sent(13).size
        compose.onNode(isToggleable()).performClick()
        idle()
        compose.onNode(isToggleable()).assertIsOn()
        assertEquals(prompts, sent(13).size)
    }

    @Test
    fun disconnectAfterItsDialogReturnsToTheTabs() {
        connected()
        openMoreSystem()
        compose.onNodeWithText(text(R.string.text_bluetooth_system)).performClick()
        idle()
        // This tap only opens a confirmation dialog. The earphone stays connected until the
        // dialog's own button, the last node with the same text, is pressed.
        compose.onNodeWithText(text(R.string.text_system_disconnect)).performClick()
        idle()
        compose.onNodeWithText(text(R.string.tips_system_disconnect)).assertExists()
        assertTrue(earphone!!.connected)
        compose.onAllNodesWithText(text(R.string.text_system_disconnect)).onLast().performClick()
        idle(1000)
        assertFalse(earphone!!.connected)
        // After disconnecting, the tabs show again and the system page is gone.
        compose.onNodeWithText(text(R.string.tab_device)).assertExists()
        compose.onNodeWithText(text(R.string.text_bluetooth_system)).assertDoesNotExist()
    }

    @Test
    fun repairDisconnectsAndOpensTheBluetoothSettings() {
        connected()
        openMoreSystem()
        compose.onNodeWithText(text(R.string.text_bluetooth_system)).performClick()
        idle()
        compose.onNodeWithText(text(R.string.text_system_repair)).performClick()
        idle()
        compose.onNodeWithText(text(R.string.tips_system_repair)).assertExists()
        compose.onAllNodesWithText(text(R.string.text_system_repair)).onLast().performClick()
        idle(1000)
        assertFalse(earphone!!.connected)
        // After disconnecting, the repair flow must have started the system Bluetooth settings
        // screen.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun newBluetoothNameIsShown() {
        val scenario = connected()
        openMoreSystem()
        compose.onNodeWithText("Earphone 1").performClick()
        idle()
        // The name is cleared and then saved. An empty name is refused, so the edit page stays.
        compose.onNode(hasSetTextAction()).performTextClearance()
        idle()
        compose.onNodeWithText(text(R.string.text_save)).performClick()
        idle()
        // an empty name is not saved: the page stays
        compose.onNodeWithText(text(R.string.text_edit_bluetooth_name)).assertExists()
        compose.onNode(hasSetTextAction()).performTextInput("Buds 2")
        idle()
        compose.onNodeWithText(text(R.string.text_save)).performClick()
        idle()
        compose.onNodeWithText(text(R.string.text_edit_bluetooth_name)).assertDoesNotExist()
        compose.onNodeWithText("Buds 2").assertExists()
        back(scenario)
        compose.onNodeWithText(text(R.string.tab_device)).assertExists()
        // The new name appears on the More system page and, after back, on the Device tab too.
        compose.onNodeWithText("Buds 2").assertExists()
    }

    @Test
    fun alertVolumeSliderAndSyncReachTheEarphone() {
        connected(Earphone(app).apply { soundFollowMusic = true })
        openMoreSystem()
        compose.onNodeWithText(text(R.string.text_alert_volume)).performClick()
        idle()
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(10f) }
        idle()
        assertEquals(listOf(10), sent(14).last())
        assertEquals(10, earphone!!.soundVolume)
        // The switch starts on because the earphone was connected with soundFollowMusic true.
        // Turning it off sends 0 under 15.
        compose.onNode(isToggleable()).assertIsOn().performClick()
        idle()
        assertEquals(listOf(0), sent(15).last())
        assertFalse(earphone!!.soundFollowMusic)
        compose.onNode(isToggleable()).assertIsOff()
    }

    @Test
    fun promptLanguageIsSentAndChecked() {
        val scenario = connected()
        openMoreSystem()
        compose.onNodeWithText(text(R.string.text_prompt_language)).performClick()
        idle()
        compose.onNodeWithText(text(R.string.text_german)).performClick()
        idle()
        // Choosing German sends [2, 1], and the earphone's soundType becomes 2.
        assertEquals(listOf(2, 1), sent(12).last())
        assertEquals(2, earphone!!.soundType)
        compose.onNodeWithText(text(R.string.text_prompt_language)).performClick()
        idle()
        // The selected language is found as its text together with an empty content description.
        // The English option must not match that pair.
        compose.onNode(hasText(text(R.string.text_german)) and hasContentDescription("")).assertExists()
        compose.onNode(hasText(text(R.string.text_english)) and hasContentDescription("")).assertDoesNotExist()
        val locale = Locale.getDefault()
        // The default locale is French only around the follow-system tap. finally restores it so a
        // failing tap does not leave French for later tests. The frame sent then is [3, 1], not
        // German's [2, 1].
        Locale.setDefault(Locale.FRENCH)
        try {
            compose.onAllNodesWithText(text(R.string.text_follow_system)).onFirst().performClick()
            idle()
        } finally {
            Locale.setDefault(locale)
        }
        assertEquals(listOf(3, 1), sent(12).last())
        // The follow-system choice is also stored, checked against a false default.
        assertTrue(sp.getBoolean("lang_follow_system", false))
    }
}
