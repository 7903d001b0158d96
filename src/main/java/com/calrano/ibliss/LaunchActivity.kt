package com.calrano.ibliss

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import com.calrano.ibliss.ui.widgets.AgreeBottomSheet

/** The launcher: the agreement sheet, or straight on to MainActivity once agreed. */
class LaunchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent(content = LaunchContent.root)
    }
}

/** The launch graph's start: the agreement sheet driven by LaunchViewModel. */
@Composable
fun LaunchPage() {
    AgreeBottomSheet()
}
