/*
 * Tests the person center reached from the Mine tab: nickname editing with its empty and length
 * rules, the sex and birthday pickers, and a new avatar taken from the camera or the gallery and
 * sent through a circular uCrop crop. Results are checked in the ibliss_user_info preferences and
 * on screen. The picture tests act as the other apps. They take the intents the activity started
 * for a result through Robolectric's shadow and hand back results with receiveResult, so no real
 * camera, picker or cropping activity ever runs.
 */
package com.calrano.ibliss

import android.Manifest
import android.app.Activity
import android.provider.MediaStore
import android.content.Intent
import android.content.pm.PackageManager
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
    /**
     * This is a getter, so each read goes to the current app instance's preferences.
     */
    private val user get() = app.getSharedPreferences("ibliss_user_info", 0)

    /**
     * startAgreed's scenario is returned, and the personal center row is opened as a side effect.
     */
    private fun openPersonCenter(): ActivityScenario<MainActivity> = startAgreed().also { mineRow(R.string.text_personal_center) }

    @Test
    fun nicknameIsRefusedWhenEmptyAndSavedOtherwise() {
        openPersonCenter()
        compose.onNodeWithText(text(R.string.text_nickname)).performClick()
        idle()
        // An empty name followed by OK only shows the please-enter toast and saves nothing.
        compose.onNode(hasSetTextAction()).performTextReplacement("")
        compose.onNodeWithText(text(android.R.string.ok)).performClick()
        idle()
        assertEquals(text(R.string.tips_please_enter_name), ShadowToast.getTextOfLatestToast())
        // a longer name is cut to its first ten characters as it is typed
        compose.onNode(hasSetTextAction()).performTextReplacement("Lee Marvin Jr")
        // The input is 13 characters long, and the field keeps only the first ten, so the
        // shortened text is what shows.
        compose.onNodeWithText("Lee Marvin").assertExists()
        compose.onNode(hasSetTextAction()).performTextReplacement("Lee")
        compose.onNodeWithText(text(android.R.string.ok)).performClick()
        idle()
        // The null default proves the nickname was actually written.
        assertEquals("Lee", user.getString("nickname", null))
        compose.onNodeWithText(text(R.string.text_edit_nickname_success)).assertExists()
        compose.onNodeWithText("Lee").assertExists()
    }

    @Test
    fun sexAndBirthdayAreSaved() {
        openPersonCenter()
        compose.onNodeWithText(text(R.string.text_sex)).performClick()
        idle()
        // There is no idle between picking the option and completing, because both are in the same
        // sheet.
        compose.onNodeWithText(text(R.string.text_woman)).performClick()
        compose.onNodeWithText(text(R.string.text_complete)).performClick()
        idle()
        // Woman is stored as 1. The 0 default would fail this check if nothing were saved.
        assertEquals(1, user.getInt("sex", 0))
        compose.onNodeWithText(text(R.string.text_woman)).assertExists()

        compose.onNodeWithText(text(R.string.text_birthday)).performClick()
        idle()
        // Completing without moving the picker stores its initial date, written as year-month-day.
        compose.onNodeWithText(text(R.string.text_complete)).performClick()
        idle()
        assertEquals("1995-05-27", user.getString("birthday", null))
    }

    @Test
    fun aCameraPictureGoesToTheCircularCropAndACancelledOneDoesNot() {
        val scenario = openPersonCenter()
        fun tapTakePhoto() {
            compose.onNodeWithText(text(R.string.text_head_pic)).performClick()
            idle()
            compose.onNodeWithText(text(R.string.text_take_photo)).performClick()
            idle()
        }
        // Acts as the camera app. It takes the capture intent, checks that the app already created
        // the file behind EXTRA_OUTPUT, and writes a 40×40 PNG into it only on RESULT_OK. It then
        // returns the result and looks for a uCrop request among the activities started
        // afterwards.
        fun answerCamera(result: Int): Intent? {
            var next: Intent? = null
            scenario.onActivity {
                // the camera app writes its picture where the app asked, and answers
                val camera = shadowOf(it).nextStartedActivityForResult
                assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
                val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
                // the content address names the file the app made for it
                val file = File(app.filesDir, "CustomImg/" + output.lastPathSegment)
                assertTrue(file.exists())
                if (result == Activity.RESULT_OK) file.outputStream().use { out ->
                    Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out)
                }
                shadowOf(it).receiveResult(camera.intent, result, null)
            }
            idle()
            // the crop request, if any, among what the activity started since
            scenario.onActivity { a ->
                next = generateSequence { shadowOf(a).nextStartedActivityForResult?.intent }
                    .firstOrNull { it.component?.className == "com.yalantis.ucrop.UCropActivity" }
            }
            return next
        }
        fun takePhoto(result: Int): Intent? = tapTakePhoto().let { answerCamera(result) }
        // without the camera permission, its dialog asks for it, and the grant opens the camera
        tapTakePhoto()
        compose.onNodeWithText(text(R.string.tips_auth_camera)).assertExists()
        compose.onNodeWithText(text(R.string.text_determine)).performClick()
        idle()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        scenario.onActivity {
            val request = shadowOf(it).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
            // The grant is delivered by calling onRequestPermissionsResult with the request's own
            // code, as the system does after the user allows.
            it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
        idle()
        compose.onNodeWithText(text(R.string.tips_auth_camera)).assertDoesNotExist()
        // The camera opened by the grant is answered with a cancel, so no crop request may follow.
        assertEquals(null, answerCamera(Activity.RESULT_CANCELED))
        // With the permission now held, the tap goes straight to the camera, and RESULT_OK leads
        // to the crop.
        val crop = takePhoto(Activity.RESULT_OK)!!
        assertTrue(crop.getBooleanExtra(UCrop.Options.EXTRA_CIRCLE_DIMMED_LAYER, false))
        // The crop's input must be the camera's file, which is non-empty because the PNG was
        // written into it.
        assertTrue(File(crop.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)!!.path!!).length() > 0)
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
        // Only uCrop's activity is checked by class name, and it must be asked for a circular
        // dimmed layer.
        assertEquals("com.yalantis.ucrop.UCropActivity", crop!!.component?.className)
        assertTrue(crop!!.getBooleanExtra(UCrop.Options.EXTRA_CIRCLE_DIMMED_LAYER, false))
        val output = crop!!.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        scenario.onActivity {
            // The result carries the same output URI the request named, which is how uCrop reports
            // its output.
            shadowOf(it).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        }
        idle()
        // The stored head_pic must be the crop output's path.
        assertEquals(output.path, user.getString("head_pic", null))
    }
}
