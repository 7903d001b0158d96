/*
 * Shows a message in a rounded snackbar placed below the vertical middle of the screen, with a
 * preview that wraps it in PreviewInit for theme and dependency setup.
 */
package com.calrano.ibliss.ui.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R

@Composable
fun NormalSnackbar(message: String) {
    // The column fills the height and centers its children as one group, so the 200 dp spacer
    // above the snackbar shifts the snackbar about 100 dp below the middle; the 87.5 dp side
    // padding sets its width.
    Column(
        Modifier
            .fillMaxHeight()
            .padding(horizontal = 87.5.dp),
        verticalArrangement = Arrangement.Center
    ) {
        Spacer(Modifier.height(200.dp))
        Snackbar(
            dismissAction = {
            },
            shape = RoundedCornerShape(10.dp),
        ) {
            // The row fills the snackbar's width and centers its content, and the text is also
            // center-aligned, so wrapped lines stay centered.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                val pingFangFontFamily =
                    FontFamily(Font(R.font.pingfang_medium))
                Text(message, fontSize = 16.sp, fontFamily = pingFangFontFamily, textAlign = TextAlign.Center)
            }
        }
    }
}

@Preview
@Composable
fun PreviewNormalSnackbar() {
    PreviewInit {
        NormalSnackbar(message = "已重置使用时间")
    }
}
