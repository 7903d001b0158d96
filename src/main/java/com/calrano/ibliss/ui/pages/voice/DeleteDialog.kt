/*
 * Shows a delete confirmation dialog whose visibility is controlled entirely by a VoiceViewModel.
 * The dialog keeps no state of its own: dismissal, Cancel and Delete each call toggleDeleteDialog,
 * so the view model decides whether it is on screen. Delete calls deleteCustom, then
 * closeBottomSheet, then toggleDeleteDialog, in that order. The preview only runs PreviewInit with
 * an empty body, so it does not render this dialog.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.foundation.Image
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
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.viewmodel.VoiceViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel

@Composable
fun DeleteDialog(model: VoiceViewModel = koinNavViewModel()) {
    // A back press or a tap outside the dialog does the same thing as Cancel. It flips the flag
    // without deleting anything.
    AlertDialog(onDismissRequest = {
        model.toggleDeleteDialog()
    }) {

        // This AlertDialog overload takes raw content and draws no container, so this Surface
        // supplies the background and the 10dp rounded corners.
        Surface(shape = RoundedCornerShape(10.dp)) {
            Column (verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally){
                Spacer(modifier = Modifier.height(24.dp))
                // The empty contentDescription marks the image as decorative, so accessibility
                // services read only the text below it.
                Image(painter = painterResource(id = R.mipmap.device_music_not_open), contentDescription = "", contentScale = ContentScale.FillWidth)
                Spacer(modifier = Modifier.height(21.5.dp))
                Text(
                    text = stringResource(id = R.string.tips_delete_eq),
                    modifier = Modifier.padding(horizontal = 33.5.dp),
                    color = Color(0xFF636566),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(18.5.dp))
                Divider(thickness = 0.5.dp, color = Color(0xFFF0F1F2))
                // Each button gets weight(1f), so the two share the width left after the 1dp
                // divider equally. This leaves SpaceAround no free space to spread.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceAround, verticalAlignment = Alignment.Top) {
                    TextButton(onClick = {
                        model.toggleDeleteDialog()
                    }, modifier = Modifier.weight(1f)) {
                        Text(
                            modifier = Modifier,
                            text = stringResource(id = R.string.text_cancel),
                            color = Color(0xFFB5B5B5),
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                            textAlign = TextAlign.Center
                        )
                    }
                    // Acts as the vertical divider between the buttons; its 50dp height sets the
                    // row's height.
                    Box(
                        modifier = Modifier
                            .width(1.dp)
                            .height(50.dp)
                            .background(Color(0xFFF0F1F2))
                    )
                    // Deletes first, then closes the bottom sheet and the dialog.
                    TextButton(onClick = {
                        model.deleteCustom()
                        model.closeBottomSheet()
                        model.toggleDeleteDialog()
                    }, modifier = Modifier.weight(1f) ) {
                        Text(
                            modifier = Modifier,
                            text = stringResource(id = R.string.btn_delete),
                            color = Color(0xFF3880CB),
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewDeleteDialog() {
    PreviewInit {
    }
}
