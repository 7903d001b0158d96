/*
 * Hosts the Compose UI in one activity that draws behind the system bars. It stores itself in Koin
 * under its tag string, so code that reads that property gets the current instance. Every activity
 * result goes to both injected repositories before the framework sees it.
 */
package com.calrano.ibliss

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.calrano.ibliss.model.CropRepository
import com.calrano.ibliss.model.ImageRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MainActivity : AppCompatActivity(),KoinComponent {

    private val TAG = "MainActivity"
    /**
     * Resolved lazily from Koin on first use, here in onActivityResult.
     */
    val cropRepository : CropRepository by inject()
    val imageRepository: ImageRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Set again on each onCreate, so a recreated activity replaces the stored instance.
        getKoin().setProperty(TAG, this)
        setContent(content = MainContent.composeNavigation)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both repositories get every result whatever its requestCode, the crop one first.
        cropRepository.onActivityResult(requestCode, resultCode,data)
        imageRepository.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
