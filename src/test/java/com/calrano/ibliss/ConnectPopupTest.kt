package com.calrano.ibliss

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Test

/** J21: the connect-success sheet that pops up on pairing, with the chosen popup theme. */
class ConnectPopupTest : AppTest() {
    private val popupInfo get() = app.getSharedPreferences("ibliss_popup_info", 0)
    private val connectSuccess get() = text(R.string.tips_connect_success)

    /** A text on the sheet (the Device tab shows the batteries as well). */
    private fun onSheet(value: String) = compose.onNode(hasText(value) and hasAnyAncestor(hasAnyDescendant(hasText(connectSuccess))))

    @Test
    fun pairingPopsTheSheetWithTheThemeAndBatteries() {
        popupInfo.edit().putInt("selected_theme_id", 2).commit()
        val stand = connectEarphone(startAgreed())
        compose.onNodeWithText(connectSuccess).assertExists()
        compose.onNodeWithContentDescription(text(R.string.text_scenery)).assertExists()
        onSheet("${stand.batteryLeft}%").assertExists()
        onSheet("${stand.batteryRight}%").assertExists()
        compose.onNodeWithText(text(R.string.text_complete)).performClick()
        idle()
        compose.onNodeWithText(connectSuccess).assertDoesNotExist()

        // the earphone reports its pairing again: the sheet comes back, and more settings opens that page
        stand.push(20)
        idle()
        compose.onNodeWithText(text(R.string.text_more_system)).performClick()
        idle()
        compose.onNodeWithText(connectSuccess).assertDoesNotExist()
        compose.onNodeWithText(text(R.string.text_alert_volume)).assertExists()
    }

    @Test
    fun withAutoPopupOffPairingShowsNoSheet() {
        popupInfo.edit().putBoolean("auto_popup", false).commit()
        val stand = connectEarphone(startAgreed())
        assertTrue(stand.connected)
        compose.onNodeWithText(connectSuccess).assertDoesNotExist()
    }
}
