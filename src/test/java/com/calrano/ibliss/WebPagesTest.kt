/*
 * Checks the Mine page rows and the how-to-use list at a 360 by 900 dp screen size: some rows show
 * a version text, and the others open a page whose WebView address is read back. Each web check
 * clicks a row, waits with idle, and reads the address with loadedUrl. Back presses go through the
 * activity's back dispatcher, so the next click starts from the page underneath.
 */
package com.calrano.ibliss

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J22 and J2: about, firmware, question, policy, agreement and how-to-use pages. */
@Config(qualifiers = "w360dp-h900dp")
class WebPagesTest : AppTest() {
    // the Mine rows navigate from their side-effect collector, which must run on the main thread
    override val effectsOnMainThread get() = true

    /**
     * Searches depth first in child order, so the first WebView in layout order wins; a leaf view
     * that is not a WebView yields null.
     */
    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    /** The address the page's WebView loaded last. */
    private fun loadedUrl(scenario: ActivityScenario<MainActivity>): String? {
        // onActivity runs the block on the main thread and returns no value, so the address is
        // captured in this local.
        var url: String? = null
        // Null when the window holds no WebView, as well as when the WebView's shadow has recorded
        // no load.
        scenario.onActivity { url = webView(it.window.decorView)?.let { v -> shadowOf(v).lastLoadedUrl } }
        return url
    }

    @Test
    fun aboutShowsTheVersionAndOpensPolicyAndAgreementInTheAppLanguage() {
        val scenario = startAgreed()
        mineRow(R.string.text_about)
        compose.onNodeWithText("1.0.0").assertExists()
        compose.onNodeWithText(text(R.string.text_policy)).performClick()
        idle()
        // The lang segment of the address must match the app language (en) for the test's claim to
        // hold.
        assertEquals("https://www.app-server.example/client/privacy_policys/content/lang/en?dark=0&app_type=1", loadedUrl(scenario))
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        idle()
        compose.onNodeWithText(text(R.string.text_term)).performClick()
        idle()
        assertEquals("https://agreements.example/client/user_agreements/content/lang/en?dark=0&app_type=1", loadedUrl(scenario))
        // the agreement row's chevron opens it too
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        idle()
        // Null here proves the agreement page has closed, so the assertion after the chevron click
        // cannot pass on the WebView left from the row click.
        assertEquals(null, loadedUrl(scenario))
        // Matches a clickable node nested directly under the agreement row's text node, which is
        // the chevron rather than the row itself.
        compose.onNode(hasClickAction() and hasParent(hasText(text(R.string.text_term)))).performClick()
        idle()
        assertEquals("https://agreements.example/client/user_agreements/content/lang/en?dark=0&app_type=1", loadedUrl(scenario))
    }

    @Test
    fun questionOpensTheHelpPage() {
        val scenario = startAgreed()
        mineRow(R.string.text_question)
        assertEquals("https://www.help-portal.example/client/questions/ibliss/lang/en", loadedUrl(scenario))
    }

    @Test
    fun firmwareShowsTheVersionTheEarphoneReported() {
        // Earphone returns this version string in its reply to read code 31, which the firmware
        // row shows after the new-version label.
        connectEarphone(startAgreed(), com.calrano.ibliss.host.Earphone(app, version = "2.4.1"))
        mineRow(R.string.text_firmware_upgrade)
        compose.onNodeWithText(text(R.string.text_new_version) + "2.4.1").assertExists()
    }

    @Test
    fun howToUseListsTheModelsAndOpensOne() {
        val scenario = startAgreed()
        compose.onNodeWithText(text(R.string.text_how_to_use)).performClick()
        idle()
        val manual = text(R.string.text_operation_manual)
        compose.onNodeWithText("iB102$manual").assertExists()
        compose.onNodeWithText("iB103$manual").assertExists()
        // only the row's chevron is clickable: the first one at or below the model's name
        val top = compose.onNodeWithText("iB102$manual").fetchSemanticsNode().boundsInRoot.top
        // Chevrons of other model rows can share the label's parent, so this may match more than
        // one row's chevron.
        val chevrons = compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("iB102$manual")))
        val nodes = chevrons.fetchSemanticsNodes()
        // Keeps the chevrons whose top is at or below the label's top and clicks the nearest one.
        // For example, with the label at top 200 and chevrons at 150, 210 and 420, the click goes
        // to 210. minBy throws if none qualify.
        chevrons[nodes.indices.filter { nodes[it].boundsInRoot.top >= top }.minBy { nodes[it].boundsInRoot.top }].performClick()
        idle()
        assertEquals("https://www.vendor.example/client/earphones/content/version/iB102/lang/en", loadedUrl(scenario))
    }
}
