/*
 * Supplies composable content for the earphone-selection dialog. One lambda maps any pager page
 * number onto one of three tip strings. The other shows SelectEarphoneDialog. The PagerScope
 * receiver means the tip lambda runs as a pager's page content.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R

internal object SelectEarphoneDialogSlots {
    /**
     * Page numbers wrap by remainder, so page 4 gives index 1 and the long-time tip, while page 5
     * gives index 2.
     */
    @JvmField
    val tipsPage: @Composable PagerScope.(page: Int) -> Unit = { page ->
        // The pager cycles through three tips
        val index = page.rem(3)
        val textResource = when (index) {
            0->R.string.tips_find_device
            2->R.string.tips_open_two_earphone
            else->R.string.tips_find_device_long_time
        }
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The tip is centred grey 14sp text in the bundled font, and the Row centres it
            // horizontally and aligns it to the top.
            Text(
                stringResource(textResource), fontFamily = FontFamily(
                    Font(R.font.pingfang_medium)
                ), fontSize = (14).sp, color = Color(0xFF636566), textAlign = TextAlign.Center
            )
        }
    }
    @JvmField
    val defaultSelectEarphoneDialog: @Composable () -> Unit = {
        SelectEarphoneDialog()
    }
}
