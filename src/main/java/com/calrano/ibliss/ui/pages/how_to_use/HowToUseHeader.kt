/*
 * Draws the how-to-use page header and opens a device's manual page. HowToUseHeader is a centred
 * column with the title text above a picture, and HowToUseItemClick turns a clicked history entry
 * into a navigation route.
 */
package com.calrano.ibliss.ui.pages.how_to_use

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.calrano.ibliss.NavPage
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.pages.mine.popup_theme.CommonTitleBarText
import com.calrano.ibliss.data.db.HistoryDevice
import com.calrano.ibliss.utils.debouncedClickable

/**
 * Back arrow and title over the how-to-use picture.
 */
@Composable
fun HowToUseHeader(navController: NavHostController) {
    // Both children are centred across the full width.
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        CommonTitleBarText(stringResource(R.string.text_how_to_use))
        // contentDescription is null, so accessibility services skip the picture.
        Image(painter = painterResource(id = R.mipmap.how_to_use_person), contentDescription = null)
    }
}

/**
 * Opens the model's manual page ("HowToUseDetailPage/{model}").
 */
fun HowToUseItemClick(navController: NavHostController, result: Map.Entry<String, HistoryDevice>) {
    // Only the entry's value is read, and the key is ignored. navigate throws
    // IllegalArgumentException when no destination in the graph matches the built route.
    navController.navigate("${NavPage.HowToUseDetailPage.name}/${result.value.model}")
}
