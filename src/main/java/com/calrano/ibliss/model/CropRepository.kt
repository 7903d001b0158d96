/*
 * Launches the UCrop image cropper and hands the cropped image back as a LiveData Uri. A caller
 * first takes the LiveData from loadAsLiveData and then calls crop or cropCircle. Both write a PNG
 * into a fresh file from FileRepository and open the crop screen on the MainActivity held as a
 * Koin property. The activity's result must be passed to onActivityResult, which posts the output
 * Uri to whichever cropUri is current at that moment.
 */
package com.calrano.ibliss.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import com.calrano.ibliss.MainActivity
import com.calrano.ibliss.R
import com.calrano.ibliss.utils.UnPeekLiveData
import com.yalantis.ucrop.UCrop
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CropRepository: KoinComponent {
    val fileRepository: FileRepository by inject()
    val context:Context by inject()
    var cropUri = UnPeekLiveData<Uri?>(null)
    /**
     * A new holder is made on every call, so a new observer does not receive an earlier crop's
     * Uri. An observer of an older LiveData gets no further results.
     */
    fun loadAsLiveData():LiveData<Uri?>{
        cropUri = UnPeekLiveData<Uri?>(null)
        return cropUri
    }
    fun crop(sourceUri:Uri) {
        val options = UCrop.Options().apply {
            setToolbarColor(context.resources.getColor(R.color.white))
            setStatusBarColor(context.resources.getColor(R.color.white))
            setHideBottomControls(true)
            setCompressionFormat(Bitmap.CompressFormat.PNG)
            setCompressionQuality(100)
            setCircleDimmedLayer(false)
            setShowCropFrame(false)
            setShowCropGrid(false)
        }
        // Each crop writes to a new timestamp-named file under CustomTheme, so earlier results are
        // not overwritten.
        val dst = Uri.fromFile(fileRepository.createPicture("CustomTheme"))
        (getKoin().getProperty<MainActivity>("MainActivity"))?.apply {
            // This runs only when the MainActivity property is set. Otherwise no crop screen opens
            // and no result follows.
            UCrop.of(sourceUri, dst)
                .withOptions(options)
                .withAspectRatio(335f, 190f)
                .start(this)
        }
    }

    fun cropCircle(sourceUri:Uri) {
        val options = UCrop.Options().apply {
            setToolbarColor(context.resources.getColor(R.color.white))
            setStatusBarColor(context.resources.getColor(R.color.white))
            setHideBottomControls(true)
            setCompressionFormat(Bitmap.CompressFormat.PNG)
            setCompressionQuality(100)
            setCircleDimmedLayer(false)
            setShowCropFrame(false)
            setShowCropGrid(false)
            // This overrides the false set two lines up, so the square crop shows a circular
            // dimmed overlay.
            setCircleDimmedLayer(true)
        }
        val dst = Uri.fromFile(fileRepository.createPicture("CustomHeadPic"))
        (getKoin().getProperty<MainActivity>("MainActivity"))?.apply {
            UCrop.of(sourceUri, dst)
                .withOptions(options)
                .withAspectRatio(1f, 1f)
                .start(this)
        }
    }

    /**
     * A null intent returns early, so nothing is posted. A RESULT_OK carrying another request code
     * is ignored.
     */
    fun onActivityResult(requestCode:Int,resultCode:Int,data:Intent?){
        if (data==null) return
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            val resultUri = UCrop.getOutput(data)
            println(resultUri)
            // postValue hands the value to the main thread, so observers see it after this method
            // returns.
            cropUri.postValue(resultUri)
        } else if (resultCode == UCrop.RESULT_ERROR) {
            println(UCrop.getError(data)?.message)
        }
    }
}
