/*
 * Shows a modal dialog with a picture, a centred tip message and one confirm button. Tapping
 * outside, pressing back or pressing the button all call toggleMaxDialog on the shared
 * PopupCustomViewModel. The dialog keeps no state of its own, so closing it depends entirely on
 * that view model. A preview function renders it inside PreviewInit.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.viewmodel.PopupCustomViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PopupMaxDialog() {
    // Koin resolves this view model for the current navigation back stack entry, so the toggle
    // acts on the instance that other composables on that entry also obtain.
    val popupViewModel: PopupCustomViewModel = koinNavViewModel()
    // This AlertDialog overload takes a bare content lambda and lays out no title or buttons, so
    // the Surface below supplies the shape and the whole layout.
    AlertDialog(
        onDismissRequest = { popupViewModel.toggleMaxDialog() },
    ) {
        Surface(shape = RoundedCornerShape(10.dp)) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(modifier = Modifier.height(26.5f.dp))
                Image(painter = painterResource(id = R.mipmap.theme_custom_pic_max), contentDescription = null)
                Spacer(modifier = Modifier.height(21.5f.dp))
                // The tip text is inset 33.5dp on each side and centred, so long messages wrap
                // inside the image's width.
                Text(
                    text = stringResource(R.string.tips_popup_max),
                    modifier = Modifier.padding(horizontal = 33.5f.dp),
                    fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    textAlign = TextAlign.Center,
                    fontSize = 16.sp,
                    color = Color(0xFF13161A)
                )
                Spacer(modifier = Modifier.height(22.dp))
                Divider(thickness = 0.5f.dp, color = Color(0xFFF0F1F2))
                // The confirm button calls the same toggle as dismissal, so both ways of closing
                // take one path.
                TextButton(
                    onClick = { popupViewModel.toggleMaxDialog() },
                    content = { Text(text = stringResource(android.R.string.ok)) },
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewPopupMaxDialog(){
    // The dialog takes no arguments, and it gets everything it shows from resources and the view
    // model it resolves itself.
    PreviewInit {
        PopupMaxDialog()
    }
}
