package com.calrano.ibliss.ui.widgets

import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/** Shows the page at url in an Android WebView that keeps its links inside. */
@Composable
fun WebView(url: String, modifier: Modifier = Modifier) {
    AndroidView(modifier = modifier, factory = {
        android.webkit.WebView(it).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
        }
    }, update = { it.loadUrl(url) })
}
