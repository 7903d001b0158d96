/*
 * Shows a placeholder screen whose top bar has a back chevron that pops the navigation back stack
 * and whose body only shows "Coming soon" text. A preview function renders the page inside
 * PreviewInit.
 */
package com.calrano.ibliss.ui.pages.mine.widget

import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.utils.debouncedClickable

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WidgetPage() {
    // Read from the composition local during composition, so the page relies on an ancestor having
    // provided a nav controller.
    val navController = LocalNavController.current
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = "Widget",
                        color = colorResource(id = R.color.black)
                    )
                },
                navigationIcon = {
                    Icon(
                        imageVector = Icons.Filled.ChevronLeft,
                        contentDescription = "",
                        modifier = Modifier
                            .width(30.dp)
                            .height(30.dp)
                            .debouncedClickable(true, {
                                // The Boolean that popBackStack returns is ignored, so a tap with
                                // nothing to pop leaves the screen unchanged.
                                navController.popBackStack()
                            }), tint = Color(0xFF13161A)
                    )
                }
            )
        }
    ) {
        // The Scaffold's inner padding is applied here so the text is laid out below the top bar
        // instead of under it.
        Column(Modifier.padding(it)) {
            Text(text = "Coming soon", color = colorResource(id = R.color.black))
        }
    }

}

@Preview
@Composable
fun PreviewWidgetPage() {
    // The page is composed inside PreviewInit rather than on its own.
    PreviewInit {
        WidgetPage()
    }
}
