package com.calrano.ibliss

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.calrano.ibliss.host.Earphone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** J19: timer shutdown from the Mine tab, connected to the earphone's stand-in. */
@Config(qualifiers = "w360dp-h900dp")
class TimerShutdownTest : AppTest() {
    // the Mine rows navigate from their side-effect collector, which must run on the main thread
    override val effectsOnMainThread get() = true
    private val minute get() = text(R.string.text_minute)

    /** The row's parts: its label, the custom time if it has one, and the check mark if it is selected. */
    private fun rowParts(label: String) =
        compose.onNodeWithText(label, useUnmergedTree = true).onParent().onChildren()

    private fun openTimer(): Pair<ActivityScenario<MainActivity>, Earphone> {
        val scenario = startAgreed()
        val device = connectEarphone(scenario)
        mineRow(R.string.text_timer_shutdown)
        idle(1000)
        return scenario to device
    }

    @Test
    fun aPresetIsSentAndReadBack() {
        val (scenario, device) = openTimer()
        compose.onNodeWithText("30$minute").performClick()
        idle(1000)
        assertEquals(30, device.closeTime)
        rowParts("30$minute").assertCountEquals(2)
        // reopening reads the earphone's value back (command 42) and checks its row
        device.closeTime = 45
        device.received.clear()
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        idle()
        compose.onNodeWithText(text(R.string.text_timer_shutdown)).performClick()
        idle(1000)
        assertTrue(device.received.any { it[3].toInt() == 42 })
        rowParts("45$minute").assertCountEquals(2)
        rowParts("30$minute").assertCountEquals(1)
    }

    @Test
    fun aCustomTimeIsSentInMinutes() {
        val (_, device) = openTimer()
        compose.onNodeWithText(text(R.string.text_custom)).performClick()
        idle()
        // the wheels start at 0 h 5 min: tap 1 h, then the minute wheel's next row up to 15
        compose.onNodeWithText("01").performClick()
        (6..15).forEach { compose.onNodeWithText("%02d".format(it)).performClick(); idle() }
        compose.onNodeWithText("完成").performClick()
        idle(1000)
        assertEquals(75, device.closeTime)
        rowParts(text(R.string.text_custom)).assertCountEquals(3)
        compose.onNodeWithText("75$minute").assertExists()
    }
}
