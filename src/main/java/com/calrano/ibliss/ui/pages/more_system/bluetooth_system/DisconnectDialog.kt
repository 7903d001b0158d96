/*
 * Shows a confirmation dialog for disconnecting, drawn as a rounded Surface inside the content
 * slot of a Material3 AlertDialog. Two view models work together here: the BleViewModel, obtained
 * through lazyKoinViewModel, performs the disconnect, while the BluetoothSystemViewModel from
 * koinNavViewModel receives every toggleDisconnectDialog call. Dismissing, Cancel and Confirm all
 * call toggleDisconnectDialog. Confirm first disconnects and pops the navigation back stack twice.
 * A preview renders the dialog inside PreviewInit.
 */
package com.calrano.ibliss.ui.pages.more_system.bluetooth_system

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
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.BluetoothSystemViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel

/**
 * Takes no parameters and gets its collaborators from Koin and LocalNavController, so it must be
 * composed where both a Koin context and a LocalNavController value are provided.
 */
@Composable
fun DisconnectDialog() {
    // Read through the lazyKoinViewModel property delegate and used only inside the Confirm click
    // handler.
    val viewModel: BleViewModel by lazyKoinViewModel()
    val pageViewModel: BluetoothSystemViewModel = koinNavViewModel()
    val navController = LocalNavController.current
    // A back press or outside tap reaches onDismissRequest, which makes the same call as Cancel,
    // so every way out of the dialog goes through toggleDisconnectDialog.
    AlertDialog(
        onDismissRequest = {
            pageViewModel.toggleDisconnectDialog()
        },
    ) {
        Surface(
            shape = RoundedCornerShape(10.dp),
        ) {
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                //标题
                Spacer(Modifier.height((53f / 2f).dp))
                val titleFontSize = 18
                Text(
                    text = stringResource(R.string.text_system_disconnect),
                    modifier = Modifier.padding(horizontal = (67f / 2f).dp),
                    color = Color(0xff13161A),
                    fontSize = titleFontSize.sp,
                    fontFamily = FontFamily(
                        Font(
                            resId = R.font.pingfang_bold
                        )
                    ),
                    textAlign = TextAlign.Center,
                )

                // Spacing values are written as halves: 53f/2f gives a 26.5dp gap above the title,
                // 43f/2f gives 21.5dp here, and 67f/2f gives 33.5dp of side padding on both texts.
                Spacer(Modifier.height((43f / 2f).dp))
                val contentFontSize = 16
                Text(
                    text = stringResource(R.string.tips_system_disconnect),
                    modifier = Modifier.padding(horizontal = (67f / 2f).dp),
                    color = Color(0xff636566),
                    fontSize = contentFontSize.sp,
                    fontFamily = FontFamily(
                        Font(
                            resId = R.font.pingfang_medium
                        )
                    ),
                    textAlign = TextAlign.Center,
                )


                // 37f/2f gives an 18.5dp gap before the 0.5dp divider that separates the text from
                // the button row.
                Spacer(Modifier.height((37f / 2f).dp))
                Divider(
                    color = Color(0xffF0F1F2),
                    thickness = 0.5.dp,
                )

                // Both buttons use weight(1f), so they split the width left over after the 1dp
                // separator equally.
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel only calls the dialog toggle and does no Bluetooth work.
                    TextButton(
                        modifier = Modifier.weight(1f),onClick = {
                            pageViewModel.toggleDisconnectDialog()
                        },
                    ) {
                        val fontSize = 18
                        Text(
                            text = stringResource(R.string.text_cancel),
                            fontSize = fontSize.sp,
                        )
                    }

                    // Draws a 1dp-wide, 50dp-tall vertical rule in the divider colour between the
                    // two buttons.
                    Box(
                        modifier = Modifier
                            .width(1.dp)
                            .height(50.dp)
                            .background(Color(0xffF0F1F2))
                    )
                    // The click handler runs in order: it calls getLastInfo, then
                    // disconnect(false), then pops the back stack twice to remove its top two
                    // entries, and finally toggles the dialog off.
                    TextButton(
                        modifier = Modifier.weight(1f),onClick = {
                            //断开连接
                            val lastBleInfo = viewModel.getLastInfo()
                            viewModel.disconnect(false)
                            navController.popBackStack()
                            navController.popBackStack()
                            pageViewModel.toggleDisconnectDialog()
                        },
                    ) {
                        val fontSize = 18
                        Text(
                            text = stringResource(R.string.text_system_disconnect),
                            fontSize = fontSize.sp,
                        )
                    }
                }
            }
        }
    }
}

/**
 * showSystemUi draws the device frame around the dialog, and PreviewInit wraps it for the tooling
 * preview.
 */
@Preview(showSystemUi = true)
@Composable
fun PreviewDisconnectDialog() {
    PreviewInit {
        DisconnectDialog()
    }
}
