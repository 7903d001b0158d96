package com.calrano.ibliss

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J20: the popup theme pages under Mine (built-in themes in the center, custom pictures). */
@Config(qualifiers = "w360dp-h900dp")
class PopupThemeTest : AppTest() {
    // the pages navigate from their side-effect collectors, which must run on the main thread
    override val effectsOnMainThread get() = true

    private val popupInfo get() = app.getSharedPreferences("ibliss_popup_info", 0)
    private val customDir get() = File(app.filesDir, "CustomTheme")
    /** The custom page's picture grid: the list within its list. */
    private val grid = hasScrollToIndexAction() and hasParent(hasScrollToIndexAction())
    private val gridTiles get() = compose.onAllNodes(hasClickAction() and hasParent(grid))

    /** The user's tap, also on a tile that the list holds below the screen's edge. */
    private fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)

    /** The chevron in the row of [label] (a list's rows all stand side by side in the semantics tree). */
    private fun chevronBeside(label: Int): SemanticsNodeInteraction {
        val top = compose.onNodeWithText(text(label)).fetchSemanticsNode().boundsInRoot.top
        return compose.onNode(hasClickAction() and SemanticsMatcher("in its row") { it.boundsInRoot.top == top })
    }

    private fun openPopupTheme(): ActivityScenario<MainActivity> = startAgreed().also { mineRow(R.string.text_popup_theme) }

    /** The custom page, with the gallery allowed; returns the activity that it runs in. */
    private fun openCustomPopup(): MainActivity = mainOf(openPopupTheme()).also {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        chevronBeside(R.string.text_custom_popup).tap()
        idle()
    }

    @Test
    fun choosingABuiltInThemeInTheCenterKeepsItAndPreviewsIt() {
        openPopupTheme()
        compose.onNodeWithText(text(R.string.text_sunset)).assertExists()         // the default theme's preview
        chevronBeside(R.string.text_popup_center).tap()
        idle()
        compose.onNodeWithText(text(R.string.text_metaverse)).tap()
        idle()
        compose.onNodeWithText(text(R.string.text_save)).tap()
        idle()
        assertEquals(1, popupInfo.getInt("selected_theme_id", 0))
        compose.onNodeWithText(text(R.string.text_sunset)).assertDoesNotExist()
        compose.onAllNodesWithText(text(R.string.text_metaverse)).assertCountEquals(2)   // the preview's title and its theme's label
    }

    /** Taps the add tile and answers the gallery picker with [picture]; returns the crop request the app made. */
    private fun pick(main: MainActivity, picture: File): Intent {
        gridTiles.onLast().tap()
        idle()
        val picker = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        idle()
        val crop = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(UCropActivity::class.java.name, crop.component?.className)
        return crop
    }

    /**
     * Adds [picture]: picked, then cropped as uCrop's activity does, to the ratio that the app asks
     * (that activity is a support-library AppCompatActivity, which can't run beside androidx's resources).
     */
    private fun addPicture(main: MainActivity, picture: File) {
        val crop = pick(main, picture)
        val ratio = crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f) / crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1f)
        assertEquals(335f / 190f, ratio, 0.001f)
        val output = crop.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        ImageIO.write(BufferedImage(335, 190, BufferedImage.TYPE_INT_RGB), "png", File(output.path!!))
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        idle()
    }

    private fun photo() = File(app.cacheDir, "photo.png").also {
        ImageIO.write(BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "png", it)
    }

    private fun mainOf(scenario: ActivityScenario<MainActivity>): MainActivity {
        lateinit var main: MainActivity
        scenario.onActivity { main = it }
        return main
    }

    @Test
    fun customPicturesAreCroppedListedLimitedDeletedAndChosen() {
        val main = openCustomPopup()
        // saving with no picture chosen only tells the user to pick one
        compose.onNodeWithText(text(R.string.text_save)).tap()
        idle()
        compose.onNodeWithText(text(R.string.tips_please_select_picture)).assertExists()

        val picture = photo()
        addPicture(main, picture)
        assertEquals(1, customDir.listFiles()!!.size)
        gridTiles.assertCountEquals(2)                                             // the picture and the add tile
        repeat(4) { addPicture(main, picture) }
        gridTiles.assertCountEquals(6)

        // a sixth: the limit dialog, and no picker
        gridTiles.onLast().tap()
        idle()
        compose.onNodeWithText(text(R.string.tips_popup_max)).assertExists()
        compose.onNodeWithText(app.getString(android.R.string.ok)).tap()
        idle()
        compose.onNodeWithText(text(R.string.tips_popup_max)).assertDoesNotExist()

        // edit mode: each picture has its delete mark
        val edit = compose.onNode(hasText(text(R.string.btn_edit)) and hasClickAction())
        edit.tap()
        idle()
        compose.onAllNodesWithContentDescription(text(R.string.btn_delete)).assertCountEquals(5)
        compose.onAllNodesWithContentDescription(text(R.string.btn_delete))[0].tap()
        idle()
        assertEquals(4, customDir.listFiles()!!.size)
        compose.onAllNodesWithContentDescription(text(R.string.btn_delete)).assertCountEquals(4)
        edit.tap()                                                                 // the bottom button leaves edit mode
        idle()

        // choose one and save: it becomes the theme
        gridTiles[0].tap()
        idle()
        compose.onNodeWithText(text(R.string.text_save)).tap()
        idle()
        val chosen = customDir.listFiles()!!.map { it.path }
        assertTrue(popupInfo.getString("custom_theme_path", "") in chosen)
        compose.onNodeWithText(text(R.string.text_custom)).assertExists()          // the preview's title
    }

    @Test
    fun aCancelledCropListsNoPicture() {
        val main = openCustomPopup()
        val crop = pick(main, photo())
        shadowOf(main).receiveResult(crop, Activity.RESULT_CANCELED, null)
        idle()
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        chevronBeside(R.string.text_custom_popup).tap()
        idle()
        gridTiles.assertCountEquals(1)                                             // the add tile alone
    }
}
