/*
 * Builds the lazy-list content for the earphone dialog, with one row for each entry in the view
 * state's scan-result map. Each row shows an icon, the scan name and the MAC address. Tapping a
 * row runs the handler from connectClick for that result.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.calrano.ibliss.R
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.BleViewState
import com.calrano.ibliss.viewmodel.DeviceViewModel

import kotlin.Lazy

/**
 * Returns a LazyListScope extension lambda, meant to be applied as a lazy list's content block.
 */
fun earphoneResultsList(
    bleViewState: State<BleViewState>,
    viewModel: DeviceViewModel,
    bleViewModel: Lazy<BleViewModel>,
): LazyListScope.() -> Unit = {
    val scanResults = bleViewState.value.scanResults.entries
    items(scanResults.count()) {
        // Items are looked up by index in the entry set, so their order follows the map's
        // iteration order, and elementAt walks the collection for each item.
        val scanResult = scanResults.elementAt(it).value
        Spacer(modifier = Modifier.height(13.5.dp))
        // The whole row is the tap target, and each item gets its own handler that captures its
        // own scan result.
        Row(
            modifier = Modifier.clickable(onClick = connectClick(scanResult, bleViewState, viewModel, bleViewModel)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null content description, accessibility services skip the icon.
            Image(painter = painterResource(id = R.mipmap.dialog_earphone_icon), contentDescription = null)
            Spacer(modifier = Modifier.width(19.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = getScanName(scanResult),
                    color = Color(0xff13161a),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(
                        Font(R.font.pingfang_medium)
                    ),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(9.5.dp))
                // A null MAC address shows as an empty line.
                Text(
                    text = scanResult.bleDevice.macAddress ?: "",
                    color = Color(0xff636566),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(
                        Font(R.font.pingfang_medium)
                    ),
                    textAlign = TextAlign.Center
                )
            }
        }
        // Each row sits between 13.5dp of space above and 18.5dp below, followed by a 0.5dp
        // divider.
        Spacer(modifier = Modifier.height(18.5.dp))
        Divider(thickness = 0.5.dp, color = Color(0xfff0f1f2))
    }
}
