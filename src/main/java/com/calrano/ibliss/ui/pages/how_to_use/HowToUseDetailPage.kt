/*
 * Shows the how-to-use guide for one device model as a web page below a top bar with a back arrow.
 * The composable reads the navigation controller and a language value, builds an address from the
 * model and language, and passes it to the WebView widget inside the Scaffold's padded content
 * area. A preview renders it with a sample model name.
 */
package com.calrano.ibliss.ui.pages.how_to_use

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.ui.widgets.WebView
import com.calrano.ibliss.utils.LangHelper
import com.calrano.ibliss.utils.debouncedClickable

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HowToUseDetailPage(model: String) {
    val navController = LocalNavController.current
    // A new LangHelper is created on every recomposition, and getLang's result becomes the last
    // path segment of the address.
    val langHelper = LangHelper()
    val lang = langHelper.getLang()
    Scaffold(
        topBar = {
            TopAppBar(
                title = {

                },
                navigationIcon = {
                    Icon(
                        Icons.Filled.ChevronLeft, "",
                        modifier = Modifier
                            .width(30.dp)
                            .height(30.dp)
                            .debouncedClickable(true, {
                                // Tapping the arrow goes back one entry on the navigation back
                                // stack.
                                navController.popBackStack()
                            }),
                        tint = Color(0xFF13161A)
                    )
                },

                )
        },
        content = {

            Box(
                modifier = Modifier.padding(it),
                contentAlignment = Alignment.TopStart,
            ) {
                // model and lang are inserted as given, with no encoding, so the preview's "New
                // Fitness 2" enters the path with its spaces.
                var url = "https://www.vendor.example/client/earphones/content/version/${model}/lang/$lang"
                WebView(url)
            }

        },
    )
}

@Preview
@Composable
fun PreviewHowToUseDetailPage() {
    PreviewInit {
        // The preview passes a sample model name and relies on PreviewInit for its setup.
        HowToUseDetailPage("New Fitness 2")
    }
}
