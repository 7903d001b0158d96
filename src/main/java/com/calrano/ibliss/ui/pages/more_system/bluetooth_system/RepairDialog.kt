/*
 * Shows a modal confirmation dialog for re-pairing, with a title, a tip and a row holding Cancel
 * and Re-pair buttons. The dialog keeps no visibility state of its own: dismissing it, Cancel and
 * Re-pair all call BluetoothSystemViewModel.toggleRepairDialog(), so the caller's flag in that
 * view model decides whether it is shown. Only the Re-pair button touches the connection, running
 * a fixed sequence on BleViewModel and the NavController. BleViewModel is resolved lazily, while
 * BluetoothSystemViewModel comes from koinNavViewModel, which resolves it against the current
 * navigation entry.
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.utils.OnClickWrap
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.BluetoothSystemViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel

@Composable
fun RepairDialog() {
    // The delegate resolves the view model only when it is first read, and it is read only inside
    // the Re-pair click handler.
    val bleViewModel: BleViewModel by lazyKoinViewModel()
    val bluetoothSystemViewModel: BluetoothSystemViewModel = koinNavViewModel()
    val navController = LocalNavController.current
    // This AlertDialog overload takes free-form content instead of title and button slots. A back
    // press or a tap outside toggles the same flag as Cancel, so both close the dialog the same
    // way.
    AlertDialog(
        onDismissRequest = { bluetoothSystemViewModel.toggleRepairDialog() },
    ) {
        Surface(
            shape = RoundedCornerShape(10.dp)
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The odd half-dp spacers and the 33.5 dp side padding on both texts set the
                // dialog's vertical rhythm and text width; change them together.
                Spacer(Modifier.height(26.5.dp))
                Text(
                    text = stringResource(id = R.string.text_system_repair),
                    modifier = Modifier.padding(horizontal = 33.5.dp),
                    color = Color(0xFF13161A),
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_bold)),
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(21.5.dp))
                Text(
                    text = stringResource(id = R.string.tips_system_repair),
                    modifier = Modifier.padding(horizontal = 33.5.dp),
                    color = Color(0xFF636566),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(18.5.dp))
                Divider(thickness = 0.5.dp, color = Color(0xFFF0F1F2))
                // Each button takes weight(1f), so the two split the width left over by the 1 dp
                // separator equally.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top,
                ) {
                    TextButton(
                        onClick = {
                            bluetoothSystemViewModel.toggleRepairDialog()
                        },
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(
                            text = stringResource(id = R.string.text_cancel),
                            modifier = Modifier
                                .padding(vertical = 15.9.dp),
                            textAlign = TextAlign.Center,
                            style= TextStyle(
                                color = Color(0xFF869BB7),
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                            )
                        )
                    }
                    // A 1 dp by 50 dp bar in the divider colour separates the two buttons.
                    Box(modifier = Modifier
                        .width(1.dp)
                        .height(50.dp)
                        .background(color = Color(0xFFF0F1F2))
                    )
                    // Unlike Cancel, which passes a plain lambda, this handler is wrapped in
                    // OnClickWrap.
                    TextButton(
                        onClick = OnClickWrap {
                            // Re-pair: drop the current connection and send the user to the system Bluetooth settings
                            bleViewModel.getLastInfo()
                            // getLastInfo() runs before disconnect(true), so it is called while
                            // the current connection is still in place; swapping the two changes
                            // that.
                            bleViewModel.disconnect(true)
                            // The flag is toggled before navigating, so the dialog is no longer
                            // requested once the screens under it change.
                            bluetoothSystemViewModel.toggleRepairDialog()
                            // Two pops remove the screen that hosts this dialog and the one
                            // beneath it. With fewer entries on the back stack, popBackStack
                            // returns false and leaves the stack as it is.
                            navController.popBackStack()
                            navController.popBackStack()
                            // The settings screen is opened last, after the dialog has closed and
                            // the in-app navigation has finished.
                            bleViewModel.openBleSettings()
                        },
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(
                            text = stringResource(id = R.string.text_system_repair),
                            modifier = Modifier
                                .padding(vertical = 15.9.dp),
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                color = Color(0xFF5E5ACD),
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                            ),
                        )
                    }
                }
            }
        }
    }
}

/**
 * RepairDialog reads LocalNavController and Koin view models, so the preview renders it inside
 * PreviewInit instead of on its own.
 */
@Preview()
@Composable
fun PreviewRepairDialog() {
    PreviewInit(
    ) {
        RepairDialog()
    }
}
