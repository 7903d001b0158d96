/*
 * Shows the privacy policy screen: a top app bar with the localized policy title and a back
 * chevron, over a WebView that loads the policy page for the current language. The page reads the
 * navigation controller from a composition local, so it must be composed under a provider of
 * LocalNavController. The preview composes it inside PreviewInit.
 */
package com.calrano.ibliss.ui.pages.mine.policy

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.ui.widgets.WebView
import com.calrano.ibliss.ui.widgets.systemTheme
import com.calrano.ibliss.utils.LangHelper
import com.calrano.ibliss.utils.debouncedClickable

@Composable
fun PolicyPage() {
    // Tapping the back icon pops one entry from this controller's back stack, returning to the
    // previous destination.
    val controller = LocalNavController.current
    // This value becomes a path segment of the URL, so a code such as en yields
    // .../lang/en?dark=0&app_type=1.
    val lang = LangHelper().getLang()
    systemTheme()

    Scaffold(topBar = {
        TopAppBar(title = { Text(text = stringResource(id = R.string.text_policy)) },
            navigationIcon = {
                Icon(
                    imageVector = Icons.Filled.ChevronLeft,
                    contentDescription = "",
                    modifier = Modifier
                        .width(30.dp)
                        .height(30.dp)
                        .debouncedClickable(true, { controller.popBackStack() }),
                    tint = Color(0xFF13161A)
                )
            })
    }) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) {
            // The inner padding keeps the web content below the top bar, and dark=0 is fixed in
            // the query string whatever the app's theme.
            WebView("https://www.app-server.example/client/privacy_policys/content/lang/$lang?dark=0&app_type=1")
        }
    }
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
fun PreviewPolicyPage() {
    PreviewInit { PolicyPage() }
}
