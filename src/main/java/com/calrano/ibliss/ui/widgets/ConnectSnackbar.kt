/*
 * Shows a connection-success snackbar: an icon, a 6 dp gap and the caller's message in a 16 sp
 * medium font, inside a Snackbar with 10 dp rounded corners. A full-height Column centres it
 * vertically between 57.5 dp side insets. Two previews render it with a Chinese and an English
 * message.
 */
package com.calrano.ibliss.ui.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R

@Composable
fun ConnectSnackbar(message:String){
    // fillMaxHeight together with Arrangement.Center puts the snackbar at the vertical middle of
    // whatever height the caller allows, not at the bottom edge.
    Column(
        Modifier
            .fillMaxHeight()
            .padding(horizontal = 57.5.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
        content = {
            Snackbar(
                shape = RoundedCornerShape(10.dp),
                dismissAction = { },
            ) {
                Row(
                    Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The empty contentDescription gives accessibility services no label for the
                    // icon.
                    Image(
                        painter = painterResource(id = R.mipmap.device_icon_connect_success),
                        contentDescription = ""
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    // The family wraps only the pingfang_medium resource, and the Text uses it in
                    // place of the theme font.
                    val fontfamily = FontFamily(
                        Font(R.font.pingfang_medium)
                    )
                    Text(text = message, fontSize = 16.sp, fontFamily = fontfamily)
                }
            }
        }
    )
}

/**
 * The previews differ only in the message, which shows how the layout handles text of different
 * lengths.
 */
@Preview
@Composable
fun PreviewConnectSuccessSnackbar(){
    PreviewInit{
        ConnectSnackbar("设备连接成功")
    }
}

@Preview
@Composable
fun PreviewConnectSuccessSnackbarEn(){
    PreviewInit {
        ConnectSnackbar("Device connection successful")
    }
}
