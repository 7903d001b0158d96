/*
 * Drives the Device tab under Robolectric and checks three things: stored history devices are
 * listed and can be deleted, a connected earphone's batteries, pictures and manual are shown, and
 * the system page's gesture and sleep-mode controls reach the earphone. Each test first seeds
 * state, either rows in the history table or a configured Earphone, and then calls startAgreed.
 * Its assertions then read the compose tree and also the earphone object or the database. Native
 * graphics mode is needed because the shows helper reads real drawn pixels from the window.
 */
package com.calrano.ibliss

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.calrano.ibliss.data.db.HistoryDevice
import com.calrano.ibliss.host.Earphone
import com.calrano.ibliss.model.DbRepository
import kotlinx.coroutines.reactive.awaitFirst
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.graphics.Bitmap
import android.graphics.Canvas

@Config(qualifiers = "w411dp-h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
/** J5 history devices, J6 device status, J7 gestures and sleep mode: the Device tab. */
class DeviceTabTest : AppTest() {
    /**
     * This is a getter, so each use fetches the DbRepository registered in Koin for the running
     * test instead of keeping one from construction.
     */
    private val history get() = GlobalContext.get().get<DbRepository>().db.historyDeviceDao()

    /** Whether the tab host's window shows a pixel of [rgb] (each model's placeholder picture has its own colour). */
    private fun shows(rgb: Int): Boolean {
        // Starts empty, so if onActivity never assigns it, any returns false.
        var pixels = IntArray(0)
        main.onActivity {
            val view = it.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            pixels = IntArray(bitmap.width * bitmap.height).also { p -> bitmap.getPixels(p, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        }
        // The rgb argument has no alpha byte. The opaque alpha 0xFF is shifted into the top byte
        // to match what getPixels returns, so 0x9C27B0 is compared as 0xFF9C27B0.
        return pixels.any { it == (0xFF shl 24 or rgb) }
    }

    @Test
    fun historyListsStoredEarphonesAndDeleteRemovesOne() {
        runBlocking {
            // The rows are inserted before startAgreed, so the table is already filled when the
            // tab first reads it.
            history.insertDevices(listOf(
                HistoryDevice(0, "C0:FF:EE:00:00:01", "iB103", "Kept one", 0.0, 0.0, ""),
                HistoryDevice(0, "C0:FF:EE:00:00:02", "iB102", "Old one", 0.0, 0.0, ""),
            ))
        }
        startAgreed()
        compose.onNodeWithText("Kept one").assertExists()
        // The delete control is the clickable node that shares a parent with the "Old one" text.
        // The unmerged tree lets that child match on its own instead of being merged into its row.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("Old one")), useUnmergedTree = true).performClick()
        idle()
        compose.onNodeWithText("Old one").assertDoesNotExist()
        compose.onNodeWithText("Kept one").assertExists()
        // The table is checked as well as the screen. awaitFirst takes the DAO stream's first
        // emission, and only the kept row's name may remain.
        assertEquals(listOf("Kept one"), runBlocking { history.getAll().awaitFirst().map { it.name } })
    }

    @Test
    fun statusShowsTheBatteriesAndHowToUse() {
        startAgreed()
        // The battery levels are set before connecting, so they are the values the earphone
        // reports.
        val ear = connectEarphone(Earphone(app, model = "iB103").apply { batteryLeft = 60; batteryRight = 45 })
        waitUntil("the model read") { bleState().model == "iB103" }
        // and as the earphone reports them by itself
        ear.push(11)
        waitUntil("the batteries shown") { compose.onAllNodesWithText("45%").fetchSemanticsNodes().isNotEmpty() }
        // on the status page and on the connect-success sheet
        assertTrue(compose.onAllNodesWithText("60%").fetchSemanticsNodes().isNotEmpty())
        // the iB103's pictures (left purple, right orange), not the iB102's (green)
        assertTrue(shows(0x9C27B0) && shows(0xFF9800))
        assertFalse(shows(0x4CAF50))
        // The first match is used because onAllNodesWithText can find this text on more than one
        // node.
        compose.onAllNodesWithText(text(R.string.text_how_to_use))[0].performClick()
        idle()
        compose.onNodeWithText(text(R.string.text_device_operation_manual)).assertExists()
    }

    @Test
    fun systemTabSetsAGestureAndSleepMode() {
        startAgreed()
        val ear = connectEarphone(Earphone(app, model = "iB102"))
        waitUntil("the model read") { bleState().model == "iB102" }
        compose.onNodeWithText(text(R.string.switch_system)).performClick()
        idle(1000)
        // the stand-in's double tap: previous on the left, next on the right
        val previous = text(R.string.action_music_previous)
        val next = text(R.string.action_music_next)
        // the left action of the double-tap row (single, double, long rows have controls)
        compose.onAllNodes(hasText(previous) and hasClickAction())[1].performClick()
        idle()
        // The sheet title is the double-touch label with an "L " prefix, which tells it apart from
        // the row's own labels.
        val title = "L " + text(R.string.sheet_double_touch)
        compose.onNodeWithText(title).assertExists()
        // The next action is matched only under an ancestor that also contains the sheet title.
        // This keeps the row's existing next button, on the right side, from being clicked
        // instead.
        compose.onNode(hasText(next) and hasClickAction() and hasAnyAncestor(hasAnyDescendant(hasText(title)))).performClick()
        idle(1000)
        // Both entries of the DOUBLE setting now read 2, since the left side was set to next like
        // the right. The received check confirms a frame with DOUBLE at index 3 was actually sent.
        assertEquals(listOf(2, 2), ear.touch.getValue(Earphone.DOUBLE).toList())
        assertTrue(ear.received.any { it[3].toInt() == Earphone.DOUBLE })
        compose.onNodeWithText(title).assertDoesNotExist()
        assertTrue(compose.onAllNodes(hasText(next) and hasClickAction()).fetchSemanticsNodes().size >= 2)

        // onNode needs exactly one match, so the sleep-mode switch must be the only toggleable
        // node on the page.
        compose.onNode(isToggleable()).performClick()
        idle(1000)
        assertTrue(ear.sleepMode)
        assertTrue(ear.received.any { it[3].toInt() == 17 })
    }
}
