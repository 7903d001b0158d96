/*
 * Draws the firmware upgrade page's header as a full-width column with every child centred. It
 * takes the Bluetooth view state as a Compose State rather than a plain value, so the earphone
 * name below follows that state as it changes.
 */
package com.calrano.ibliss.ui.pages.mine.firmware

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.pages.mine.popup_theme.CommonTitleBarText
import com.calrano.ibliss.utils.debouncedClickable
import com.calrano.ibliss.viewmodel.BleViewState

/**
 * Back arrow and title, then the earphone picture and the connected earphone's name.
 */
@Composable
fun FirmwareHeaderItem(bleViewState: State<BleViewState>, navController: NavHostController) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        CommonTitleBarText(stringResource(R.string.text_firmware_upgrade))
        // Fixed gaps of 30dp and 16dp separate the title, the picture and the name.
        Spacer(modifier = Modifier.height(30.dp))
        Image(painter = painterResource(id = R.mipmap.firmware_earphone), contentDescription = null)
        Spacer(modifier = Modifier.height(16.dp))
        // Reading bleViewState.value here subscribes this composable to the state, so a new
        // bleName recomposes the header with the new text.
        Text(
            text = bleViewState.value.bleName,
            color = Color(0xFF13161A),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.pingfang_medium))
        )
    }
}
