package com.calrano.ibliss

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.yalantis.ucrop.UCrop
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** J18: the person center, reached from the Mine header. */
class PersonCenterTest : AppTest() {
    private val user get() = app.getSharedPreferences("ibliss_user_info", 0)

    private fun openPersonCenter(): ActivityScenario<MainActivity> = startAgreed().also {
        compose.onNodeWithText(text(R.string.tab_mine)).performClick()
        idle()
        compose.onNodeWithText(text(R.string.text_personal_center)).performClick()
        idle()
    }

    @Test
    fun nicknameIsRefusedWhenEmptyAndSavedOtherwise() {
        openPersonCenter()
        compose.onNodeWithText(text(R.string.text_nickname)).performClick()
        idle()
        compose.onNode(hasSetTextAction()).performTextReplacement("")
        compose.onNodeWithText(text(android.R.string.ok)).performClick()
        idle()
        assertEquals(text(R.string.tips_please_enter_name), ShadowToast.getTextOfLatestToast())
        compose.onNode(hasSetTextAction()).performTextReplacement("Lee")
        compose.onNodeWithText(text(android.R.string.ok)).performClick()
        idle()
        assertEquals("Lee", user.getString("nickname", null))
        compose.onNodeWithText(text(R.string.text_edit_nickname_success)).assertExists()
        compose.onNodeWithText("Lee").assertExists()
    }

    @Test
    fun sexAndBirthdayAreSaved() {
        openPersonCenter()
        compose.onNodeWithText(text(R.string.text_sex)).performClick()
        idle()
        compose.onNodeWithText(text(R.string.text_woman)).performClick()
        compose.onNodeWithText(text(R.string.text_complete)).performClick()
        idle()
        assertEquals(1, user.getInt("sex", 0))
        compose.onNodeWithText(text(R.string.text_woman)).assertExists()

        compose.onNodeWithText(text(R.string.text_birthday)).performClick()
        idle()
        compose.onNodeWithText(text(R.string.text_complete)).performClick()
        idle()
        assertEquals("1995-05-27", user.getString("birthday", null))
    }

    @Test
    fun aGalleryPictureIsCroppedAndShown() {
        val scenario = openPersonCenter()
        compose.onNodeWithText(text(R.string.text_head_pic)).performClick()
        idle()
        compose.onNodeWithText(text(R.string.text_select_photo)).performClick()
        idle()
        // the system photo picker answers with a picture
        val picture = File(app.cacheDir, "picked.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        scenario.onActivity {
            val picker = shadowOf(it).nextStartedActivityForResult
            shadowOf(it).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        }
        idle()
        // the crop step, uCrop, is asked for a circular crop of it; its activity crops with native
        // code that a JVM run lacks, so the run answers it as uCrop does, with its output file
        var crop: Intent? = null
        scenario.onActivity { crop = shadowOf(it).nextStartedActivityForResult?.intent }
        assertEquals("com.yalantis.ucrop.UCropActivity", crop!!.component?.className)
        assertTrue(crop!!.getBooleanExtra(UCrop.Options.EXTRA_CIRCLE_DIMMED_LAYER, false))
        val output = crop!!.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        scenario.onActivity {
            shadowOf(it).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        }
        idle()
        assertEquals(output.path, user.getString("head_pic", null))
    }
}
