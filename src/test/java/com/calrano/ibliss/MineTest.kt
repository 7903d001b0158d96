/*
 * Opens the Mine tab with preferences seeded as if by an earlier run. It checks that the header
 * shows the stored nickname and that the auto-popup switch reflects its preference and writes it
 * back. It also checks that rows needing a connection or a stored place only show a toast, that
 * the avatar's logout dialog can be cancelled, and that the personal center opens. The preferences
 * are written with commit before openMine, so they are on disk when the app first reads them.
 */
package com.calrano.ibliss

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** J17: the Mine tab, its header and rows. */
class MineTest : AppTest() {
    private fun openMine() {
        startAgreed()
        compose.onNodeWithText(text(R.string.tab_mine)).performClick()
        idle()
    }

    @Test
    fun rowsActOrRefuseAndTheSwitchIsKept() {
        // the switch was turned off and the nickname set at an earlier run
        app.getSharedPreferences("ibliss_popup_info", 0).edit().putBoolean("auto_popup", false).commit()
        app.getSharedPreferences("ibliss_user_info", 0).edit().putString("nickname", "Lee").commit()
        openMine()
        compose.onNodeWithText("Lee").assertExists()
        // onNode needs exactly one toggleable node, so this switch must be the only one on the
        // tab.
        compose.onNode(isToggleable()).assertIsOff().performClick()
        idle()
        compose.onNode(isToggleable()).assertIsOn()
        // The false default means the assertion passes only if true was really written.
        assertTrue(app.getSharedPreferences("ibliss_popup_info", 0).getBoolean("auto_popup", false))

        compose.onNodeWithText(text(R.string.text_timer_shutdown)).performClick()
        idle()
        // With no earphone connected, the row only shows a toast and stays on Mine.
        assertEquals(text(R.string.tips_not_connect), ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText(text(R.string.text_find_earphone)).performClick()
        idle()
        assertEquals(text(R.string.tips_no_lost_location), ShadowToast.getTextOfLatestToast())

        // the avatar (no picture yet) opens the logout dialog, and cancel closes it
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Lee")))[0].performClick()
        idle()
        compose.onAllNodesWithText(text(R.string.tips_logout)).onFirst().assertExists()
        compose.onNodeWithText(text(R.string.text_cancel)).performClick()
        idle()
        // The dialog is checked by count because its text was matched as a group when it was open.
        compose.onAllNodesWithText(text(R.string.tips_logout)).assertCountEquals(0)

        compose.onNodeWithText(text(R.string.text_personal_center)).performClick()
        idle()
        compose.onNodeWithText(text(R.string.text_nickname)).assertExists()
    }
}
