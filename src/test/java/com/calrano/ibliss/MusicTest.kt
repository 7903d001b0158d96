package com.calrano.ibliss

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import com.calrano.ibliss.host.MusicPlayer
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * J10, J6's music card and J23's notification listener: the phone's media session reaches the app
 * through the listener, shows on the Device tab's card and the media-player page, and the card drives
 * it.
 */
class MusicTest : AppTest() {
    private val title = "Ocean Road"
    private val artist = "The Testers"

    @Test
    fun theCardAndThePlayerPageFollowTheSessionAndDriveIt() {
        MusicPlayer.allowListener(app)
        val player = MusicPlayer(app, title, artist, maxVolume = 16)
        connectEarphone(startAgreed())
        openMusicCard()
        compose.onNodeWithText(title).assertExists()
        compose.onNodeWithText(artist).assertExists()

        // the card: the title area, previous, play/pause, next
        val card = compose.onNodeWithText(title).onParent().onChildren().filter(hasClickAction())
        card[2].performClick()
        idle()
        card[3].performClick()
        idle()
        card[1].performClick()
        idle()
        assertEquals(listOf("pause", "next", "previous"), player.calls.toList())

        // the page
        compose.onNodeWithText(title).performClick()
        idle(1000)
        compose.onNodeWithText(title).assertExists()
        compose.onNodeWithText(artist).assertExists()
    }

    /** The music button beside "how to use" on the connected Device tab opens the card. */
    private fun openMusicCard() {
        val howTo = text(R.string.text_how_to_use)
        val clickables = compose.onAllNodes(hasClickAction())
        val i = clickables.fetchSemanticsNodes().indexOfFirst { node ->
            node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == howTo }
        }
        clickables[i - 1].performClick()
        idle(1000)
    }
}
