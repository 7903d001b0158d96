/*
 * Exercises the Voice tab against an emulated earphone: built-in presets and game mode sent to the
 * device, and custom presets saved in Room, listed, applied, edited, deleted and refused by their
 * rules. Custom presets are seeded straight into the database as a voice row plus one band row per
 * index, and read back the same way through the DAOs' Rx streams. Band sliders are driven by their
 * SetProgress semantics action, and the page is scrolled to a preset before each tap, because the
 * custom row may lie outside the screen. Checks poll the semantics tree where the earphone's state
 * reaches the page asynchronously.
 */
package com.calrano.ibliss

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.calrano.ibliss.data.db.AppDatabase
import com.calrano.ibliss.data.db.CustomVoice
import com.calrano.ibliss.data.db.CustomVoiceEq
import com.calrano.ibliss.host.Earphone
import com.calrano.ibliss.model.DbRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * J8 and J9: the Voice tab's presets, game mode and custom presets kept in Room. On a phone-sized
 * screen, where the new-preset sheet shows whole (Robolectric's default screen cuts off its buttons).
 */
@Config(qualifiers = "w360dp-h780dp")
class VoiceTest : AppTest() {
    /**
     * The database comes from Koin each time, so it is the one of the app running in the current
     * test.
     */
    private val db: AppDatabase get() = GlobalContext.get().get<DbRepository>().db
    private val voices get() = db.customVoiceDao().getAll().blockingFirst()
    /**
     * Returns the band values in the order the DAO lists them for that voice id.
     */
    private fun bands(voiceId: Int) = db.customVoiceEqDao().getAllByVoiceId(voiceId).blockingFirst().map { it.value }
    /**
     * Every slider on screen, in tree order; setBand indexes into this list, so index 0 is the
     * first band shown.
     */
    private val sliders get() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))

    private fun openVoiceTab() {
        compose.onNodeWithText(text(R.string.tab_voice)).performClick()
        idle(1000)
    }

    /** Scrolls the page to the custom row and taps its entry [name]. */
    private fun tapCustom(name: String) {
        // Scrolls the first scrollable container until a node with the name is composed, then taps
        // the last match, which stays the row entry when the name also shows as the selected
        // preset above.
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(name))
        compose.onAllNodesWithText(name).onLast().performClick()
        idle()
    }

    private fun setBand(i: Int, value: Int) =
        sliders[i].performSemanticsAction(SemanticsActions.SetProgress) { it(value.toFloat()) }

    /**
     * Inserts the voice with id 0 so Room assigns one, then stores band i with value values[i]
     * under the returned id.
     */
    private fun seed(name: String, values: List<Int>) = runBlocking {
        val id = db.customVoiceDao().insertVoices(listOf(CustomVoice(0, name))).first().toInt()
        db.customVoiceEqDao().insertEqs(values.mapIndexed { i, v -> CustomVoiceEq(0, id, i, v) })
    }

    @Test
    fun aPresetIsSentAndShownSelectedAndGameModeSwitches() {
        val main = startAgreed()
        // The earphone starts on preset 2 with game mode on, so the page must show what it reads
        // from the device.
        val e = connectEarphone(Earphone(app).apply { eq = 2; gameMode = true })
        openVoiceTab()
        // the earphone's preset shows as the selected one above the row, and so twice
        repeat(30) { if (compose.onAllNodesWithText(text(R.string.text_hifi)).fetchSemanticsNodes().size < 2) idle(100) }
        compose.onAllNodesWithText(text(R.string.text_hifi)).assertCountEquals(2)
        compose.onNodeWithText(text(R.string.text_stereo)).performClick()
        idle()
        assertEquals(1, e.eq)
        compose.onAllNodesWithText(text(R.string.text_stereo)).assertCountEquals(2)
        compose.onAllNodesWithText(text(R.string.text_hifi)).assertCountEquals(1)

        // The game mode switch may lie below the screen, so the page scrolls to the first
        // toggleable node before it is used.
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(isToggleable())
        compose.onNode(isToggleable()).assertIsOn().performClick()
        idle()
        assertFalse(e.gameMode)
        compose.onNode(isToggleable()).assertIsOff()
    }

    @Test
    fun theCustomPresetAppliedAtAnEarlierRunShowsSelected() {
        // the second custom preset was applied at an earlier run: the app kept its id, the earphone its number
        app.getSharedPreferences("ibliss_ble_info", 0).edit().putInt("custom_voice_id", 9).commit()
        seed("Club", List(10) { 1 })
        seed("Jazz", List(10) { 2 })
        startAgreed()
        connectEarphone(Earphone(app).apply { eq = 9 })
        openVoiceTab()
        // it is the selected one, shown above the rows too
        fun shown(name: String) = compose.onAllNodesWithText(name).fetchSemanticsNodes().size
        // Polls up to 30 times 100 ms until Jazz shows more often than Club; the assert then
        // requires exactly one extra, its selected copy.
        repeat(30) { if (shown("Jazz") <= shown("Club")) idle(100) }
        assertEquals(shown("Club") + 1, shown("Jazz"))
    }

    @Test
    fun aNewPresetIsSavedListedAndApplied() {
        val main = startAgreed()
        val e = connectEarphone()
        openVoiceTab()
        tapCustom(text(R.string.text_custom))
        compose.onNodeWithText(text(R.string.text_advanced_custom)).assertExists()
        compose.onNode(hasSetTextAction()).performTextInput("Club")
        // Ten values, one per slider, covering negative, positive and a high last band.
        val values = listOf(-5, -4, -3, -2, -1, 1, 2, 3, 4, 12)
        values.forEachIndexed { i, v -> setBand(i, v) }
        idle()
        compose.onNodeWithText(text(R.string.text_save)).performClick()
        idle()
        compose.onNodeWithText(text(R.string.text_advanced_custom)).assertDoesNotExist()
        // single fails unless exactly one preset was saved.
        val saved = voices.single()
        assertEquals("Club", saved.name)
        assertEquals(values, bands(saved.id))

        tapCustom("Club")
        // Tapping the saved preset applies it: the earphone takes preset number 8 and exactly the
        // ten saved band values.
        assertEquals(8, e.eq)
        assertArrayEquals(values.toIntArray(), e.eqBands)
    }

    @Test
    fun aSavedPresetIsEditedAndDeletedAfterItsDialog() {
        val main = startAgreed()
        seed("Club", List(10) { 1 })
        connectEarphone()
        openVoiceTab()
        // A first tap on an unselected preset applies it; only a tap on the selected one opens its
        // sheet.
        tapCustom("Club")                                   // applied, so selected
        tapCustom("Club")                                   // the selected one opens in the sheet
        setBand(0, 6)
        idle()
        compose.onNodeWithText(text(R.string.text_save)).performClick()
        idle()
        val id = voices.single().id
        // Only band 0 changed, to 6; the other nine keep their seeded 1.
        assertEquals(listOf(6) + List(9) { 1 }, bands(id))

        tapCustom("Club")
        compose.onNodeWithText(text(R.string.btn_delete)).performClick()
        idle()
        compose.onNodeWithText(text(R.string.tips_delete_eq)).assertExists()
        // After the confirm dialog opens, two Delete texts exist and the last one is the dialog's
        // button.
        compose.onAllNodesWithText(text(R.string.btn_delete)).onLast().performClick()
        idle()
        assertTrue(voices.isEmpty())
        assertTrue(db.customVoiceEqDao().getAllByVoiceId(id).blockingFirst().isEmpty())
        compose.onNodeWithText(text(R.string.tips_delete_eq)).assertDoesNotExist()
        compose.onNodeWithText("Club").assertDoesNotExist()
    }

    @Test
    fun aNewPresetNeedsAUniqueNameOfOneToTenCharactersAndResetClearsItsBands() {
        startAgreed()
        seed("Club", List(10) { 1 })
        openVoiceTab()
        tapCustom(text(R.string.text_custom))
        setBand(3, 7)
        idle()
        // The band value shows as text, so its absence after Reset shows the band was cleared.
        compose.onNodeWithText("7").assertExists()
        compose.onNodeWithText(text(R.string.text_reset)).performClick()
        idle()
        compose.onNodeWithText("7").assertDoesNotExist()

        compose.onNodeWithText(text(R.string.text_save)).performClick()
        idle()
        assertEquals(text(R.string.tips_custom_effect_not_empty), ShadowToast.getTextOfLatestToast())
        // Eleven char has 11 characters, one over the 10-character limit.
        compose.onNode(hasSetTextAction()).performTextInput("Eleven char")
        compose.onNodeWithText(text(R.string.text_save)).performClick()
        idle()
        assertEquals(text(R.string.tips_str_length_limit), ShadowToast.getTextOfLatestToast())
        // The lowercase club still collides with the seeded Club, so uniqueness ignores case.
        compose.onNode(hasSetTextAction()).performTextReplacement("club")
        compose.onNodeWithText(text(R.string.text_save)).performClick()
        idle()
        assertEquals(text(R.string.tips_custom_effect_unique), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Club"), voices.map { it.name })
    }

    @Test
    fun theEleventhPresetIsRefused() {
        startAgreed()
        // Ten seeded presets fill the list, so opening a new one is refused at once with a toast
        // and no sheet.
        repeat(10) { seed("P$it", List(10) { 0 }) }
        openVoiceTab()
        tapCustom(text(R.string.text_custom))
        assertEquals(text(R.string.tips_custom_effect_length_limit), ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText(text(R.string.text_advanced_custom)).assertDoesNotExist()
    }
}
