/*
 * Shows a hand-built logout confirmation dialog that reads and changes state only through a
 * MineViewModel. Dismissing, confirming and cancelling all end by calling toggleLoginDialog, so
 * the model's toggled state decides whether the dialog stays on screen. Only the confirm path
 * calls logout first. The button labels come from the composable lambdas logoutConfirmButtonText
 * and logoutCancelButtonText.
 */
package com.calrano.ibliss.ui.pages.mine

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
import com.calrano.ibliss.viewmodel.MineViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel

/**
 * With no argument, the model is looked up through Koin's navigation-aware koinNavViewModel.
 * Callers may pass a model instead.
 */
@Composable
fun LogoutDialog(model: MineViewModel = koinNavViewModel()) {
    // This AlertDialog overload takes a single content slot and has no title or button slots, so
    // the text, dividers and buttons are laid out by hand below.
    AlertDialog(
        onDismissRequest = {
            model.toggleLoginDialog()
        },
        content = {
            Surface(
                shape = RoundedCornerShape(10.dp),
            ) {
                // Centering the children, together with TextAlign.Center on each Text, keeps both
                // single-line and wrapped text centered.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(Modifier.height(26.5.dp))
                    Text(
                        stringResource(R.string.text_logout),
                        modifier = Modifier.padding(horizontal = 33.5.dp),
                        color = Color(0xFF13161A),
                        fontSize = 18.sp,
                        fontFamily = FontFamily(
                            Font(R.font.pingfang_bold)
                        ),
                        textAlign = TextAlign.Center,
                    )
                    Spacer(Modifier.height(21.5.dp))
                    Text(
                        stringResource(R.string.tips_logout),
                        modifier = Modifier.padding(horizontal = 33.5.dp),
                        color = Color(0xFF636566),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(
                            Font(R.font.pingfang_medium)
                        ),
                        textAlign = TextAlign.Center,
                    )
                    Spacer(Modifier.height(18.5.dp))
                    // The divider fills the column's width and separates the message from the
                    // button row.
                    Divider(
                        thickness = 0.5.dp,
                        color = Color(0xFFF0F1F2),
                    )
                    // Both buttons use weight(1f), so they take all the free space and SpaceAround
                    // has none left to spread. On a 300dp row, each button gets (300 - 1) / 2 =
                    // 149.5dp beside the 1dp separator.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Confirm calls logout before the same toggle that dismissing uses, so the
                        // dialog closes only after logout has been requested.
                        TextButton(
                            onClick = {
                                model.logout()
                                model.toggleLoginDialog()
                            },
                            modifier = Modifier
                                .weight(1f),
                            content = logoutConfirmButtonText
                        )
                        // A 1dp by 50dp vertical line between the buttons, in the same color as
                        // the horizontal divider.
                        Box(
                            Modifier
                                .width(1.dp)
                                .height(50.dp)
                                .background(Color(0xFFF0F1F2))
                        )
                        // Cancel only toggles the dialog and leaves the logged-in state untouched.
                        TextButton(
                            onClick = {
                                model.toggleLoginDialog()
                            },
                            modifier = Modifier
                                .weight(1f),
                            content = logoutCancelButtonText
                        )
                    }
                }
            }
        },
    )
}

@Preview
@Composable
fun PreviewLogoutDialog() {
    PreviewInit {
        // Relies on the default argument, so the preview also asks Koin for the model.
        LogoutDialog()
    }
}
