/*
 * Shows a modal connection-failure dialog with a title, a message, a divider and one confirm
 * button. It keeps no visibility state of its own: it is shown whenever it is composed, and both
 * ways out (dismissing it or pressing the button) call toggleConnectFailDialog on
 * IndexTabViewModel. The caller decides when to compose it, presumably from state that this toggle
 * changes. The preview function renders it inside PreviewInit.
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

@Composable
fun ConnectFailDialog() {
    // The view model comes through the lazyKoinViewModel delegate rather than a parameter, so the
    // dialog reaches the same instance without its caller passing it in.
    val viewModel: IndexTabViewModel by lazyKoinViewModel<IndexTabViewModel>()

    // A back press or a tap outside runs the same toggle as the confirm button, so every exit path
    // goes through the view model.
    AlertDialog(onDismissRequest = {
        viewModel.toggleConnectFailDialog()
    }) {
        // This AlertDialog overload takes raw content and draws no container, so this Surface
        // supplies the card with its 10 dp rounded corners.
        Surface(shape = RoundedCornerShape(10.dp)) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Spacers set every vertical gap: 26.5 dp above the title, 21.5 dp before the
                // message and 18.5 dp before the divider.
                Spacer(modifier = Modifier.height(26.5.dp))
                Text(
                    text = stringResource(id = R.string.title_connect_fail),
                    modifier = Modifier.padding(horizontal = 33.5.dp),
                    color = Color(0xFF13161A),
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_bold)),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(21.5.dp))
                Text(
                    text = stringResource(id = R.string.tips_connect_fail_content),
                    modifier = Modifier.padding(horizontal = 33.5.dp),
                    color = Color(0xFF636566),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(18.5.dp))
                // The column has no horizontal padding, so the divider spans the full card width
                // while the texts stay inset by 33.5 dp.
                Divider(
                    thickness = 0.5.dp,
                    color = Color(0xFFF0F1F2),
                )
                // The button does nothing but call the toggle, so confirming behaves exactly like
                // dismissing.
                TextButton(
                    onClick = {
                        viewModel.toggleConnectFailDialog()
                    },
                ) {
                    Text(
                        text = stringResource(id = R.string.text_determine),
                        color = Color(0xFF02B7FF),
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.pingfang_bold)),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewConnectFailDialog() {
    // ConnectFailDialog still looks up its view model through lazyKoinViewModel here, so the
    // preview depends on whatever PreviewInit sets up.
    PreviewInit {
        ConnectFailDialog()
    }
}
