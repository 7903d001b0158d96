/*
 * Draws a fixed "connecting device" dialog: a centred white title over one line of text whose four
 * phrases alternate between two colours. The dialog takes no parameters or state, so its content
 * never changes. onDismissRequest does nothing, so the dialog stays up until the caller stops
 * composing it.
 */
package com.calrano.ibliss.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConnectingDialog(){
    // This AlertDialog overload takes raw content with no default surface, so the Column supplies
    // its own background and padding.
    AlertDialog(onDismissRequest = { }) {
        Column(
            Modifier
                .fillMaxWidth()
                .background(Color(0xFF1F1F2E))
                .padding(vertical = 13.dp, horizontal = 20.dp)
        ) {
            // The full-width Box lets the title centre itself, while the Column places its other
            // children at the start.
            Box(Modifier.fillMaxWidth()) {
                Text(text = "连接设备", color = Color.White, fontSize = 15.sp, modifier = Modifier.align(Alignment.Center))
            }

            Row(modifier = Modifier.padding(top = 33.5.dp)) {
                // 拼装分段着色的文本
                val annotatedText = buildAnnotatedString {
                    withStyle(SpanStyle(color = Color(0xFF9FFFEF))) {
                        append("检测兼容性 ")
                    }
                    withStyle(SpanStyle(color = Color(0xFF7ADB78))) {
                        append("扫描设备 ")
                    }
                    withStyle(SpanStyle(color = Color(0xFF9FFFEF))) {
                        append("是否可以连接 ")
                    }
                    withStyle(SpanStyle(color = Color(0xFF7ADB78))) {
                        append("设备可用")
                    }
                }
                ConstraintLayout {
                    // Setting lineHeight equal to fontSize (13 sp) adds no extra leading if the
                    // text wraps onto more lines.
                    Text(text = annotatedText, color = Color(0xFF90FCEE), fontSize = 13.sp, lineHeight = 13.sp)
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewConnectingDialog(){
    PreviewInit {
        ConnectingDialog()
    }
}
