/*
 * Draws the header row of a lazy list on the popup theme page. What it shows depends on the isEdit
 * flag read from the shared PopupCustomState. Outside edit mode, the row shows a title, an edit
 * label and a chevron icon, and each of the two trailing controls hands its click to its own
 * callback object built with the view model. In edit mode, only the title remains, and it then
 * reads the edit string instead of the change-background string.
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
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.calrano.ibliss.R
import com.calrano.ibliss.viewmodel.PopupCustomState
import com.calrano.ibliss.viewmodel.PopupCustomViewModel

/**
 * Holds the state and the view model so the row can be drawn for a list item; this class only
 * reads the State and never writes it.
 */
class PopupThemeEditRowItem(
    private val popupCustomState: State<PopupCustomState>,
    private val popupCustomViewModel: PopupCustomViewModel
) {

    /**
     * Reading popupCustomState.value during composition subscribes this call to the state, so a
     * change to isEdit recomposes the row and swaps its content.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.5.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title takes weight 1f, so it fills the space left by the edit label and chevron
            // and pushes them to the right edge; without the trailing controls it spans the whole
            // row.
            Text(
                stringResource(if (!popupCustomState.value.isEdit) R.string.text_change_background else R.string.btn_edit),
                modifier = Modifier.weight(1f),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.pingfang_bold))
            )

            // Both trailing controls exist only while isEdit is false; when it is true, the row
            // holds just the title and has nothing tappable.
            if (!popupCustomState.value.isEdit) {
                // A fresh click action is built on each recomposition, and it receives only the
                // view model, not the state.
                Text(
                    stringResource(R.string.btn_edit),
                    modifier = Modifier.clickable(onClick = PopupThemeEditClickAction(popupCustomViewModel)),
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    textAlign = TextAlign.Center,
                    color = Color(0xFF636566)
                )
                // The 30 by 30 dp chevron gets its own click action, separate from the edit
                // label's.
                Icon(
                    Icons.Filled.ChevronRight,
                    modifier = Modifier
                        .width(30.dp)
                        .height(30.dp)
                        .clickable(onClick = PopupThemeChevronClickAction(popupCustomViewModel)),
                    contentDescription = "",
                    tint = Color(0xFF888B8C)
                )
            }

        }

    }

}
