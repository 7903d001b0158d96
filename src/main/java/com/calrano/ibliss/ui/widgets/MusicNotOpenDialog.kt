/*
 * Shows a Material 3 dialog with an image, a centred tip saying music is not open and a single
 * acknowledgement button. Dismissing the dialog and tapping the button both call
 * toggleMusicNotOpenDialog on DeviceViewModel. That makes the view model's flag the thing that
 * closes the dialog. A preview function renders it inside PreviewInit.
 */
package com.calrano.ibliss.ui.widgets

import androidx.compose.foundation.Image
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R
import com.calrano.ibliss.viewmodel.DeviceViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MusicNotOpenDialog() {
    // koinNavViewModel resolves DeviceViewModel through Koin, scoped to the current navigation
    // back-stack entry rather than built fresh here.
    val model = koinNavViewModel<DeviceViewModel>()
    // This AlertDialog overload takes free-form content instead of title and button slots, so the
    // Surface supplies the rounded shape itself.
    AlertDialog(
        onDismissRequest = { model.toggleMusicNotOpenDialog() }
    ) {
        Surface(
            shape = RoundedCornerShape(10.dp)
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                Image(
                    painter = painterResource(id = R.mipmap.device_music_not_open),
                    contentDescription = "",
                    contentScale = ContentScale.FillWidth
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Horizontal padding keeps the wrapped, centred tip text away from the dialog
                // edges.
                Text(
                    text = stringResource(id = R.string.tips_music_not_open),
                    modifier = Modifier
                        .padding(horizontal = 33.5.dp),
                    color = Color(0xFF13161A),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(18.5.dp))
                // A hairline divider separates the message from the button.
                Divider(
                    modifier = Modifier,
                    color = Color(0xFFF0F1F2),
                    thickness = 0.5.dp
                )
                // The button toggles the same flag as an outside dismiss, so both ways of closing
                // behave alike.
                TextButton(onClick = {
                    model.toggleMusicNotOpenDialog()
                }) {
                    Text(text = "Got it")
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewMusicNotOpenDialog() = PreviewInit {
    MusicNotOpenDialog()
}
