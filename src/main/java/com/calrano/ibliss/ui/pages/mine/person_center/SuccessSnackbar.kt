/*
 * Shows a success message as a white, rounded Material 3 snackbar with a check icon, centred
 * vertically on the screen by a full-height column. The caller passes the finished message text,
 * which is drawn in a bundled font at 16sp. The preview builds a sample message from a formatted
 * string resource.
 */
package com.calrano.ibliss.ui.pages.mine.person_center

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.PreviewInit

@Composable
fun SuccessSnackbar(info:String) {
    // fillMaxHeight together with Arrangement.Center places the snackbar mid-screen instead of at
    // the bottom edge, and the 57.5dp padding narrows it on both sides.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .padding(horizontal = 57.5.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Snackbar(
            dismissAction = {
                Icon(Icons.Rounded.CheckCircle, contentDescription = "")
            },
            shape = RoundedCornerShape(10.dp),
            containerColor = Color.White,
            contentColor = Color(0XFF13161A)
        ) {
            // Filling the snackbar's width lets Arrangement.Center centre the message
            // horizontally.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = info,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    fontSize = 16.sp,
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewSuccessSnackbar() {
    PreviewInit {
        // The resource takes one format argument, filled here with a sample value.
        SuccessSnackbar(LocalContext.current.getString(R.string.password_setted,"设备类型"))
    }
}
