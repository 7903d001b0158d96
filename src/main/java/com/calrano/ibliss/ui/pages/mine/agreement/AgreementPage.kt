/*
 * Shows the user agreement as a web page inside a Material 3 scaffold. The top bar's chevron pops
 * the navigation back stack, and the body loads a URL built from the current language code. The
 * preview renders the page inside PreviewInit.
 */
package com.calrano.ibliss.ui.pages.mine.agreement

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.ui.widgets.WebView
import com.calrano.ibliss.utils.LangHelper
import com.calrano.ibliss.utils.debouncedClickable

/**
 * The opt-in is required because TopAppBar is an experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AgreementPage() {
    val navController = LocalNavController.current

    // A new LangHelper is created on each recomposition, and its language code becomes a path
    // segment of the agreement URL.
    val lang = LangHelper().getLang()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "") },
                navigationIcon = {
                    Icon(
                        modifier = Modifier
                            .width(30.dp)
                            .height(30.dp)
                            .debouncedClickable(true, {
                                // Pops one entry from the back stack, returning to the page that
                                // opened this one.
                                navController.popBackStack()
                            }),
                        imageVector = Icons.Filled.ChevronLeft,
                        contentDescription = "",
                        tint = Color(0xFF13161A)
                    )
                }
            )
        },
        content = { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
            ) {
                // The query parameters are fixed, so only the language segment changes between
                // loads.
                WebView("https://agreements.example/client/user_agreements/content/lang/$lang?dark=0&app_type=1")
            }
        }
    )
}

@Composable
@Preview
fun PreviewAgreementPage() {
    // Wrapped in PreviewInit so the page can render in the IDE preview.
    PreviewInit {
        AgreementPage()
    }
}
