/*
 * Launches the system photo picker or a camera app through the MainActivity held as a Koin
 * property, and turns the result into a Uri posted on an UnPeekLiveData. For the camera path,
 * FileRepository first creates a file. Its file: Uri is kept in pendingCameraMediaUri, while a
 * content Uri for the same file goes out as EXTRA_OUTPUT, with read and write grants to each app
 * that resolves the intent. The host activity has to forward its results to onActivityResult,
 * which matches them by the request codes used at launch. loadAsLiveData should be called before
 * launching, since it replaces the holder that results are posted to.
 */
package com.calrano.ibliss.model

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LiveData
import com.calrano.ibliss.MainActivity
import com.calrano.ibliss.utils.UnPeekLiveData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ImageRepository :  KoinComponent {

    private val context: Context by inject()
    private val fileRepository: FileRepository by inject()

    val REQUEST_CODE_CHOOSE_IMAGE_FROM_GALLERY = 2342
    val REQUEST_CODE_TAKE_IMAGE_WITH_CAMERA = 2343


    /**
     * Replaced on each loadAsLiveData call, so results posted afterwards reach only the newest
     * instance and observers of an older one receive nothing more.
     */
    var imageUri = UnPeekLiveData<Uri?>(null)

    fun loadAsLiveData(): LiveData<Uri?> {
        imageUri = UnPeekLiveData<Uri?>(null)
        return  imageUri
    }


    fun launchPickImageFromGalleryIntent() {
        // The picker contract only builds the Intent here. Launching goes through
        // startActivityForResult, so the result comes back to onActivityResult with the gallery
        // request code.
        val intent = ActivityResultContracts.PickVisualMedia().createIntent(
            context,
            PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                .build()
        )


        // If no MainActivity property is registered in Koin, nothing is launched and no result
        // will follow.
        val mainActivity = getKoin().getProperty<MainActivity>("MainActivity")
        if (mainActivity != null) {
            mainActivity.startActivityForResult(intent, REQUEST_CODE_CHOOSE_IMAGE_FROM_GALLERY)
        }
    }

    /**
     * Set just before a camera launch and read in onActivityResult, so a second launch before the
     * first result overwrites it.
     */
    private var pendingCameraMediaUri: Uri? = null

    enum class CameraDevice {
        REAR, FRONT
    }


    fun launchTakeImageWithCameraIntent() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        if (cameraDevice == CameraDevice.FRONT) {
            useFrontCamera(intent)
        }
        val imageFile = fileRepository.createPicture("CustomImg")
        // The Uri posted later is the file: form of the path, while the camera app gets the
        // content Uri from getUriForFile to write into.
        pendingCameraMediaUri = Uri.parse("file:" + imageFile.absolutePath)
        val mediaStoreUri =
            fileRepository.getUriForFile(imageFile)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mediaStoreUri)
        // Grants go to every activity that resolves the intent, because any one of them may end up
        // handling the capture.
        grantUriPermissions(intent, mediaStoreUri)
        try {
            val mainActivity = getKoin().getProperty<MainActivity>("MainActivity")
            if (mainActivity != null) {
                mainActivity.startActivityForResult(intent, REQUEST_CODE_TAKE_IMAGE_WITH_CAMERA)
            }
        } catch (e: ActivityNotFoundException) {
            try {
                // When no app can handle the capture intent, the empty file just created is
                // removed.
                imageFile.delete()
            } catch (e2: SecurityException) {
                e2.printStackTrace()
            }
        }
    }


    private fun grantUriPermissions(
        intent: Intent,
        imageUri: Uri?
    ) {
        val packageManager = context.packageManager
        val intentActivities =
            packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        for (resolveInfo in intentActivities) {
            context.grantUriPermission(
                resolveInfo.activityInfo.packageName,
                imageUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
    }

    private var cameraDevice: CameraDevice? = null

    /**
     * The facing extras are hints that camera apps may read. API 22 and later pass the
     * CameraCharacteristics constant under the CAMERA_FACING key, older versions pass the literal
     * 1, and API 26 and later also add USE_FRONT_CAMERA.
     */
    private fun useFrontCamera(intent: Intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", CameraCharacteristics.LENS_FACING_FRONT)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
            }
        } else {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
        }
    }

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        println(data)
        println(pendingCameraMediaUri)
        // Requests with any other code fall through and post nothing.
        when (requestCode) {
            REQUEST_CODE_CHOOSE_IMAGE_FROM_GALLERY -> {
                // A null result intent posts nothing; otherwise its data Uri is posted, and that
                // Uri itself may be null.
                data?.let {
                    imageUri.postValue(it.data)
                }
            }
            REQUEST_CODE_TAKE_IMAGE_WITH_CAMERA -> {
                // A cancelled camera leaves the file empty: nothing to crop.
                if (resultCode == Activity.RESULT_OK) imageUri.postValue(pendingCameraMediaUri)
            }
        }
    }

}
