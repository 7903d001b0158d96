/*
 * Renders a full-width row with the popup center label at one end and a chevron icon at the other,
 * and tapping the icon opens the popup center page.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.calrano.ibliss.R

@Composable
fun LazyItemScope.PopupThemeCenterItem(navController: NavHostController) {
    // SpaceBetween pushes the label and the icon to opposite ends of the row, and the two ends
    // swap in right-to-left layouts.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.5.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The Text is only as wide as its content, so the centre alignment shows only when the
        // label wraps.
        Text(
            text = stringResource(id = R.string.text_popup_center),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.pingfang_bold)),
            textAlign = TextAlign.Center
        )
        // Only the 30 dp icon takes taps. The route string must match a destination in the NavHost
        // graph, or navigate throws.
        Icon(
            imageVector = Icons.Filled.ChevronRight,
            contentDescription = "",
            modifier = Modifier
                .width(30.dp)
                .height(30.dp)
                .clickable { navController.navigate("PopupCenterPage") },
            tint = Color(0xFF888B8C)
        )
    }
}
