/*
 * Renders one row of the device touch-action settings list for a given lazy-list position. It
 * picks that position's action list from the shared device state and shows a label plus two
 * tappable action slots. Each slot opens the view model's action-select dialog with the row
 * position and a slot number, 0 or 1. Reading deviceState.value during composition means any state
 * change recomposes the row with fresh actions.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.calrano.ibliss.R
import com.calrano.ibliss.utils.getSpScale
import com.calrano.ibliss.viewmodel.DeviceState
import com.calrano.ibliss.viewmodel.DeviceViewModel

/**
 * Row content for LazyColumn items(count): invoked with the item scope and the row position.
 */
class DeviceActionItem(
    val deviceState: State<DeviceState>,
    val deviceViewModel: DeviceViewModel
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Positions 0 to 3 map to the single, double, three and long action lists; any other
        // position falls back to singleActions, so position 5 shows the same actions as position
        // 0.
        val touchActions =
            when (index) {
                0 -> deviceState.value.singleActions
                1 -> deviceState.value.doubleActions
                2 -> deviceState.value.threeActions
                3 -> deviceState.value.longActions
                else -> deviceState.value.singleActions
            }
        // Position 2 skips the label and both slots, so it renders only the divider below.
        if (index != 2) {
            Spacer(
                modifier = Modifier.height(22.5.dp)
            )
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The label string is resolved twice, once to display and once to pass its
                // character count to getSpScale with 2. The view model's actionLabels must have an
                // entry at this position.
                Text(
                    modifier = Modifier.width(90.dp),
                    text = stringResource(deviceViewModel.actionLabels[index]),
                    color = Color(0xff13161A),
                    fontSize = 16.0.getSpScale(
                        2,
                        stringResource(deviceViewModel.actionLabels[index]).length
                    ),
                    fontFamily = FontFamily(Font(R.font.pingfang_bold))
                )
                Row(
                    modifier = Modifier
                        .width(101.5.dp)
                        .clickable {
                            // The left slot always reports slot 0, so the dialog receives this
                            // row's position and 0, for example (1, 0) for the second row.
                            deviceViewModel.openActionSelectDialog(index, 0)
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Each touchActions value is an index into the view model's actions list. The
                    // chosen list therefore needs at least two entries, and each entry must be a
                    // valid index into actions. The font size comes from getSpScale given 5 and
                    // the action name's length.
                    Text(
                        modifier = Modifier.width(80.5.dp),
                        text = stringResource(deviceViewModel.actions[touchActions[0]]),
                        color = Color(0xff636566),
                        fontSize = 15.0.getSpScale(
                            5,
                            stringResource(deviceViewModel.actions[touchActions[0]]).length
                        ),
                        fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                        maxLines = 2,
                        overflow = TextOverflow.Visible
                    )
                    Icon(
                        imageVector = Icons.Default.ChevronRight,
                        contentDescription = "",
                        tint = Color(0xff636566)
                    )
                }
                Spacer(
                    modifier = Modifier.width(56.dp)
                )
                Row(
                    modifier = Modifier
                        .width(101.5.dp)
                        .clickable {
                            // The right slot reports slot 1 for the same row position.
                            deviceViewModel.openActionSelectDialog(index, 1)
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // This text sets no overflow, so it uses the Text default, while the left
                    // slot's text uses Visible.
                    Text(
                        modifier = Modifier.width(80.5.dp),
                        text = stringResource(deviceViewModel.actions[touchActions[1]]),
                        color = Color(0xff636566),
                        fontSize = 15.0.getSpScale(
                            5,
                            stringResource(deviceViewModel.actions[touchActions[1]]).length
                        ),
                        fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                        maxLines = 2
                    )
                    Icon(
                        imageVector = Icons.Default.ChevronRight,
                        contentDescription = "",
                        tint = Color(0xff636566)
                    )
                }
            }
            Spacer(
                modifier = Modifier.height(20.dp)
            )
        }
        // Only positions 0, 1 and 2 get a divider, so nothing is drawn below the row at position
        // 3.
        if (index < 3) {
            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = Color(0xfff0f1f2),
                thickness = 0.5.dp
            )
        }
    }
}
