/*
 * Shows a Material 3 alert dialog for a failed search, with a bold centered title, a lighter
 * centered message, a thin divider and one text button. The button and any dismiss request (a tap
 * outside or back) both call toggleScanFailDialog on the view model. The dialog takes no
 * parameters and gets its view model itself.
 */
package com.calrano.ibliss.ui.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R
import com.calrano.ibliss.viewmodel.IndexTabViewModel
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScanFailDialog() {
    // The delegated property is read only inside the two lambdas below, so its getValue runs when
    // the user dismisses or taps the button, not while the layout is built.
    val indexTabViewModel: IndexTabViewModel by lazyKoinViewModel()
    AlertDialog(
        onDismissRequest = { indexTabViewModel.toggleScanFailDialog() }
    ) {
        // The content-slot overload of AlertDialog draws no container of its own, so this Surface
        // supplies the rounded 10 dp card behind the column.
        Surface(shape = RoundedCornerShape(10.dp)) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The spacers set the vertical rhythm: 26.5 dp above the title, 21.5 dp between
                // the title and the message, and 18.5 dp before the divider.
                Spacer(modifier = Modifier.height(26.5.dp))
                Text(
                    text = stringResource(id = R.string.title_search_fail),
                    modifier = Modifier.padding(horizontal = 33.5.dp),
                    color = Color(0xFF13161A),
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_bold)),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(21.5.dp))
                Text(
                    text = stringResource(id = R.string.tips_device_not_found),
                    modifier = Modifier.padding(horizontal = 33.5.dp),
                    color = Color(0xFF636566),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(18.5.dp))

                // The divider has no horizontal padding, unlike the 33.5 dp texts, so it spans the
                // card's width above the button.
                Divider(thickness = 0.5.dp, color = Color(0xFFF0F1F2))

                TextButton(onClick = { indexTabViewModel.toggleScanFailDialog() }) {
                    Text(
                        text = stringResource(id = R.string.text_complete),
                        color = Color(0xFF5a7ea9),
                        fontSize = 17.sp,
                        fontFamily = FontFamily(Font(R.font.pingfang_bold))
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewScanFailDialog() {
    // PreviewInit wraps the dialog for the design-time preview.
    PreviewInit {
        ScanFailDialog()
    }
}
