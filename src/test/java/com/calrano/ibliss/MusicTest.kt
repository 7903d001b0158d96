package com.calrano.ibliss

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import com.calrano.ibliss.host.MusicPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * J10, J6's music card and J23's notification listener: the phone's media session reaches the app
 * through the listener, shows on the Device tab's card and the media-player page, and the card drives
 * it.
 */
@Config(qualifiers = "w411dp-h900dp")
class MusicTest : AppTest() {
    private val title = "Ocean Road"
    private val artist = "The Testers"

    @Test
    fun theCardAndThePlayerPageFollowTheSessionAndDriveIt() {
        MusicPlayer.allowListener(app)
        val player = MusicPlayer(app, title, artist, maxVolume = 16)
        val earphone = connectEarphone(startAgreed())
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
        player.calls.clear()

        // the page's bottom row: previous, play/pause, next; above them the playlist and volume buttons
        val clickables = compose.onAllNodes(hasClickAction())
        val nodes = clickables.fetchSemanticsNodes()
        val rows = nodes.indices.groupBy { nodes[it].boundsInRoot.center.y.toInt() }.toSortedMap().values.toList()
        val (previous, play, next) = rows.last().sortedBy { nodes[it].boundsInRoot.left }
        for (i in listOf(play, next, previous)) {
            clickables[i].performClick()
            idle()
        }
        assertEquals(listOf("play", "next", "previous"), player.calls.toList())

        // the volume button shows the slider; letting it go at a quarter sends command 3 with 4 of 16
        val (list, volume) = rows[rows.size - 2].sortedBy { nodes[it].boundsInRoot.left }
        clickables[volume].performClick()
        idle(1000)
        val sliders = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
        sliders.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.top > nodes[volume].boundsInRoot.bottom }
            .let { sliders[it] }.performSemanticsAction(SemanticsActions.SetProgress) { it(0.25f) }
        idle(1000)
        assertEquals(4, earphone.mediaVolume)

        // the playlist sheet opens and closes
        clickables[list].performClick()
        idle(1000)
        compose.onNodeWithText(text(R.string.text_current_media_list)).assertExists()
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.Dismiss)).performSemanticsAction(SemanticsActions.Dismiss)
        waitUntil("the playlist sheet closed") { compose.onAllNodesWithText(text(R.string.text_current_media_list)).fetchSemanticsNodes().isEmpty() }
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
