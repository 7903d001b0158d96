/*
 * Builds the firmware page's lazy-list content as a function object that a list builder can call
 * with its LazyListScope. Each call to invoke adds items in a fixed order: a header, a gap, a row
 * pairing the new firmware version with a tip text, another gap, the upgrade description, then two
 * trailing gaps. Both states are read through `.value` inside item content, so Compose re-runs
 * those items when the states change.
 */
package com.calrano.ibliss.ui.pages.mine.firmware

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.calrano.ibliss.R
import com.calrano.ibliss.utils.getSpScale
import com.calrano.ibliss.viewmodel.BleViewState
import com.calrano.ibliss.viewmodel.FirmwareState

/**
 * Function1<LazyListScope, Unit> is the same type as LazyListScope.() -> Unit, so an instance can
 * be passed as list content while holding the states and controller as fields.
 */
internal class FirmwareLazyContent(
    private val bleViewState: State<BleViewState>,
    private val navController: NavHostController,
    private val firmwareState: State<FirmwareState>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item {
            FirmwareHeaderItem(
                bleViewState,
                navController
            )
        }
        // The gaps come from FirmwarePageGaps and are passed directly as item content rather than
        // wrapped in new lambdas.
        lazyListScope.item(content = FirmwarePageGaps.headerGap)
        lazyListScope.item {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(),
            ) {
                // The label and firmwareVersion are joined with no separator. getSpScale is given
                // only the label's length, so the computed size follows the localized label and
                // not the version text.
                Text(
                    text = "${stringResource(R.string.text_new_version)}${bleViewState.value.firmwareVersion}",
                    fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    color = Color(0xFF13161A),
                    fontSize = 16.0.getSpScale(
                        6,
                        stringResource(R.string.text_new_version).length,
                        0.7,
                        0.0
                    ),
                    textAlign = TextAlign.Center,
                )

                Text(
                    text = stringResource(R.string.tips_last_version),
                    fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    color = Color(0xFF656366),
                    fontSize = 15.0.getSpScale(
                        8,
                        stringResource(R.string.tips_last_version).length,
                        0.7,
                        0.0
                    ),
                    textAlign = TextAlign.Center,
                )
            }
        }
        lazyListScope.item(content = FirmwarePageGaps.versionGap)
        lazyListScope.item {
            // The description is read via `.value` inside the item, so this text updates whenever
            // firmwareState emits a new value.
            Text(
                text = firmwareState.value.upgradeDescription,
                fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                color = Color(0xFF636566),
                fontSize = 12.sp,
                modifier = Modifier.padding(start = 24.dp)
            )
        }
        // Two separate gap items close the list, descriptionGap first and then bottomGap.
        lazyListScope.item(content = FirmwarePageGaps.descriptionGap)
        lazyListScope.item(content = FirmwarePageGaps.bottomGap)
    }
}
