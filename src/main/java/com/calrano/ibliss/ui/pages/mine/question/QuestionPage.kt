/*
 * Shows the frequently asked questions page. It is a Scaffold whose top bar holds an uppercase
 * title and a back chevron, and whose body loads a language-specific help page in a WebView. The
 * chevron pops the navigation back stack taken from LocalNavController, so the page must be
 * composed where that local is provided.
 */
package com.calrano.ibliss.ui.pages.mine.question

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
import com.calrano.ibliss.utils.LangHelper
import com.calrano.ibliss.utils.debouncedClickable

/**
 * 常见问题
 */
@Composable
fun QuestionPage() {
    val navController = LocalNavController.current
    // A new LangHelper is built and queried on every recomposition, and its result becomes the
    // final path segment of the URL.
    val lang = LangHelper().getLang()
    val url = "https://www.help-portal.example/client/questions/ibliss/lang/${lang}"
    // Scaffold passes its inner padding to the content lambda as it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(id = R.string.text_question).uppercase()) },
                navigationIcon = {
                    Icon(
                        imageVector = Icons.Filled.ChevronLeft,
                        contentDescription = "",
                        modifier = Modifier
                            .width(30.dp)
                            .height(30.dp)
                            .debouncedClickable(true, { navController.popBackStack() }),
                        tint = Color(0xFF13161A)
                    )
                },
            )
        }
    ) {
        // Applying that padding keeps the WebView below the top bar instead of underneath it.
        Box(
            modifier = Modifier.padding(it),
        ) {
            WebView(url)
        }
    }
}

/**
 * This is a design-time preview only, with the page wrapped in PreviewInit.
 */
@Preview(showBackground = true)
@Composable
fun PreviewQuestionPage() {
    PreviewInit {
        QuestionPage()
    }
}
