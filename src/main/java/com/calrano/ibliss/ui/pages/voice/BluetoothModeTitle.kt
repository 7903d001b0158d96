/*
 * Renders the Bluetooth mode heading as one styled text item of a lazy list. The text comes from a
 * string resource, so its wording follows the app's localized resources. Colour, size and a
 * bundled bold font are fixed here.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R

// Heading of the Bluetooth mode section of VoicePage's list
internal object BluetoothModeTitle {

  @Composable
  operator fun invoke(itemScope: LazyItemScope) {
    // The 16.5 dp horizontal padding insets the heading from the list edges, and zero vertical
    // padding leaves vertical spacing to neighbouring items.
    Text(
        text = stringResource(id = R.string.text_bluetooth_mode),
        modifier = Modifier.padding(horizontal = 16.5.dp, vertical = 0.dp),
        color = Color(0xFF16131A),
        fontSize = 16.sp,
        fontFamily = FontFamily(
              Font(R.font.pingfang_bold)
            ),
      )
  }

}
