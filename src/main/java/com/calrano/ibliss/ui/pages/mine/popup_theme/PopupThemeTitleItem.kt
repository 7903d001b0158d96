/*
 * Shows the centred title of the popup theme section, naming either the custom theme or the
 * selected theme.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R
import com.calrano.ibliss.data.ThemeItem
import com.calrano.ibliss.model.PopupRepository

@Composable
fun LazyItemScope.PopupThemeTitleItem(
    popupRepository: PopupRepository,
    selectedItem: ThemeItem
) {
    // This uses the same customThemePath null check as the banner row, so the custom label appears
    // exactly when the user image is shown. Otherwise the text comes from the theme's
    // bannerLabelId.
    Text(
        text = stringResource(
            id = if (popupRepository.customThemePath.value != null) R.string.text_custom else selectedItem.bannerLabelId
        ),
        modifier = Modifier.fillMaxWidth(),
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.pingfang_medium)),
        textAlign = TextAlign.Center
    )
}
