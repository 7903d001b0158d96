/*
 * Checks, with real text layout, that the agreement sheet's policy link opens a WebView on the
 * policy page in the app language, and that the tab bar switches pages while a double back press
 * exits. The link test measures the link's glyph inside the laid-out text and clicks there; the
 * tab test reads the toast and the activity's finishing state between the two back presses.
 */
package com.calrano.ibliss

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** J2 from the agreement sheet, and J3: the tab host. Native graphics lay the text out for real. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TabHostTest : AppTest() {
    /**
     * Depth-first over the view tree: returns the first WebView met, or null when no branch holds
     * one.
     */
    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun thePolicyLinkOpensThePolicyPageInTheAppLanguage() {
        val scenario = launch()
        idle(1000)
        val policy = text(R.string.text_policy)
        val node = compose.onNodeWithText(policy, substring = true)
        val layouts = mutableListOf<TextLayoutResult>()
        // The semantics action fills the list with the text's layout, from which glyph positions
        // can be measured.
        node.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        // Takes the glyph one past the start of the last occurrence of the policy text, so the
        // click lands inside the link rather than at its edge.
        val box = layouts[0].getBoundingBox(layouts[0].layoutInput.text.text.lastIndexOf(policy) + 1)
        node.performTouchInput { click(box.center) }
        idle()
        scenario.onActivity {
            // The shadow WebView keeps the last URL the page was told to load.
            val url = shadowOf(webViewIn(it.window.decorView)!!).lastLoadedUrl
            assertTrue(url, url.contains("privacy_policys/content/lang/en"))
        }
    }

    @Test
    fun theTabsSwitchAndBackTwiceExits() {
        val scenario = startAgreed()
        compose.onNodeWithText(text(R.string.tab_voice)).performClick()
        idle()
        compose.onNodeWithText(text(R.string.text_offical_sound_effects)).assertExists()
        compose.onNodeWithText(text(R.string.tab_mine)).performClick()
        idle()
        compose.onNodeWithText(text(R.string.text_timer_shutdown)).assertExists()
        // The first back press only shows the quit tip and leaves the activity running; the
        // second, after it, finishes it.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        idle()
        assertEquals(text(R.string.tips_quit_next), ShadowToast.getTextOfLatestToast())
        scenario.onActivity { assertFalse(it.isFinishing) }
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        idle()
        scenario.onActivity { assertTrue(it.isFinishing) }
    }
}
