/*
 * Shows a confirmation dialog for restoring factory settings, and all of its actions go through
 * MoreSystemViewModel. Dismissing the dialog, tapping cancel and tapping confirm each call
 * toggleResetDialog on the model. Only confirm also calls reset. The preview renders the dialog
 * inside PreviewInit with the default model lookup.
 */
package com.calrano.ibliss.ui.pages.more_system

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.viewmodel.MoreSystemViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel

@Composable
fun ResetDialog(model: MoreSystemViewModel = koinNavViewModel()) {
    // This AlertDialog overload takes only a content lambda, so the Surface below supplies the
    // rounded shape and background.
    AlertDialog(onDismissRequest = { model.toggleResetDialog() }) {
        Surface(shape = RoundedCornerShape(10.dp)) {
            Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(modifier = Modifier.height(26.5.dp))
                Text(
                    text = stringResource(R.string.text_restore_factory_settings),
                    modifier = Modifier.padding(horizontal = 33.5.dp),
                    color = Color(0xFF13161A),
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_bold)),
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(21.5.dp))
                Text(
                    text = stringResource(R.string.tips_restore_factory_settings),
                    modifier = Modifier.padding(horizontal = 33.5.dp),
                    color = Color(0xFF636566),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(18.5.dp))
                // A hairline divider separates the text from the button row, in the same colour as
                // the vertical separator between the buttons.
                Divider(thickness = 0.5.dp, color = Color(0xFFF0F1F2))
                // Both buttons carry weight 1f, so they split equally whatever width is left after
                // the 1dp separator.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceAround, verticalAlignment = Alignment.Top) {
                    TextButton(onClick = { model.toggleResetDialog() }, modifier = Modifier.weight(1f), content = ResetDialogParts.cancelLabel)
                    // This Box acts as a vertical divider 1dp wide and 50dp tall between the two
                    // buttons.
                    Box(modifier = Modifier
                        .width(1.dp)
                        .height(50.dp)
                        .background(Color(0xFFF0F1F2)))
                    // Confirming calls toggleResetDialog first and reset second, so the dialog is
                    // closed through the same path as cancel.
                    TextButton(onClick = { model.toggleResetDialog(); model.reset() }, modifier = Modifier.weight(1f), content = ResetDialogParts.confirmLabel)
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewResetDialog() {
    PreviewInit {
        // ResetDialog is called with no argument, so the preview relies on the default Koin lookup
        // for its model.
        ResetDialog()
    }
}
