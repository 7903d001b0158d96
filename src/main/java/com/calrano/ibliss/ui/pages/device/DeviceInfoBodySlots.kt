/*
 * Keeps reusable composable lambdas for DeviceInfoBody. The spacers and title take a LazyItemScope
 * receiver, so they run as items inside a lazy list. The last two are plain slots. As vals of an
 * object, each lambda is one shared instance.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.calrano.ibliss.R

/**
 * The fixed pieces of DeviceInfoBody.
 */
object DeviceInfoBodySlots {
    /**
     * The three spacers set vertical gaps of 31.5, 25.5 and 51.5 dp.
     */
    val topSpacer: @Composable LazyItemScope.() -> Unit = {Spacer(modifier = Modifier.height(31.5.dp))}
    /**
     * Shows the app_name string at 20 sp in the bundled sourcehansanscn font, centred.
     */
    val appNameTitle:@Composable LazyItemScope.()-> Unit = {Text(text = stringResource(id = R.string.app_name), fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.sourcehansanscn)), textAlign = TextAlign.Center)}
    val titleSpacer: @Composable LazyItemScope.() -> Unit = {Spacer(modifier = Modifier.height(25.5.dp))}
    val earphonesSpacer: @Composable LazyItemScope.() -> Unit = {Spacer(modifier = Modifier.height(51.5.dp))}



    /**
     * Draws nothing, for slots that must be filled.
     */
    val emptyContent: @Composable () -> Unit = {  }
    /**
     * Calls DeviceInfoBody with zero padding on every side.
     */
    val defaultDeviceInfoBody: @Composable () -> Unit = {
        DeviceInfoBody(
            paddingValues = PaddingValues(
                horizontal = 0.dp,
                vertical = 0.dp
            )
        )
    }

}
