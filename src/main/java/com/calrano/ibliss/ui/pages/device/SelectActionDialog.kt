/*
 * Shows a bottom sheet for choosing which action a touch gesture on one earbud triggers. The
 * gesture and ear come from DeviceViewModel's state, and the rows come from the first four entries
 * of model.actions. Each row can carry a default label and a check mark when it is the current
 * choice. Tapping a row saves that row's position for the gesture and ear, then toggles the sheet
 * closed. The preview renders the same dialog inside PreviewInit.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.earphonesdk.notify.TouchType
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.BottomSheetDialog
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.viewmodel.DeviceViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState

@Composable
fun SelectActionDialog() {
    // The view model is resolved through Koin's navigation-scoped lookup, and its Orbit state is
    // collected so the sheet recomposes whenever the state changes.
    val model = koinNavViewModel<DeviceViewModel>()
    val state by model.collectAsState()

    // index must be 0 to 3, because titleRes, defaultActions and TouchType.values() are all
    // indexed by it directly.
    val index = state.actionDialogTouchIndex
    val ear = state.actionDialogEarIndex
    val titleRes = listOf(
        R.string.sheet_single_touch,
        R.string.sheet_double_touch,
        R.string.sheet_three_touch,
        R.string.sheet_long_touch,
    )
    // Only 0 means the left ear, so every other value shows "R".
    val earText = if (ear == 0) "L" else "R"
    // Picks the gesture's per-ear list and then takes the entry for this ear. For example, index 1
    // and ear 0 give state.doubleActions[0], the chosen position in model.actions.
    val selectActionIndex = when (index) {
        0 -> state.singleActions
        1 -> state.doubleActions
        2 -> state.threeActions
        3 -> state.longActions
        else -> state.singleActions
    }[ear]
    // The default position is looked up by gesture first and ear second, the same order used for
    // the selected list.
    val defaultActionIndex = model.defaultActions[index][ear]

    // Visibility follows state.actionSelectDialog, and dismissing flips it through the same toggle
    // that a row tap uses.
    BottomSheetDialog(
        show = state.actionSelectDialog,
        onDismiss = { model.toggleActionSelectDialog() }) {
        Surface(
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            color = Color.White,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(21.dp))
                // With ear 0 and index 0, the title reads "L " followed by the single-touch
                // string.
                Text(
                    text = "$earText " + stringResource(id = titleRes[index]),
                    fontSize = 18.sp,
                    color = Color(0xFF13161A),
                    fontFamily = FontFamily(Font(R.font.pingfang_bold))
                )
                Spacer(modifier = Modifier.height(21.dp))
                Divider(thickness = 0.5.dp, color = Color(0xFFF0F1F2))

                // Only the first four actions are offered, so model.actions needs at least four
                // entries. The row's position i is what gets compared and saved.
                model.actions.subList(0, 4).forEachIndexed { i, action ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 24.5.dp,
                                top = 15.5.dp,
                                end = 24.dp,
                                bottom = 15.5.dp
                            )
                            .clickable {
                                // TouchType.values()[index] depends on the enum's declaration
                                // order matching the order of the gesture titles.
                                model.setSelectedActions(
                                    TouchType.values()[index],
                                    ear,
                                    i
                                )
                                // The sheet closes right after the choice is stored.
                                model.toggleActionSelectDialog()
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(id = action),
                            fontSize = 16.sp,
                            color = Color(0xFF13161A),
                            fontFamily = FontFamily(Font(R.font.pingfang_medium))
                        )
                        // The "(default)" label goes beside the row whose position matches this
                        // gesture and ear's default.
                        if (i == defaultActionIndex) {
                            Spacer(modifier = Modifier.width(13.5.dp))
                            Text(
                                text = "(" + stringResource(id = R.string.text_default) + ")",
                                fontSize = 14.sp,
                                color = Color(0xFF636566),
                                fontFamily = FontFamily(Font(R.font.pingfang_medium))
                            )
                        }
                        // The weighted spacer takes up the leftover width, which pushes the check
                        // icon to the row's end.
                        Spacer(modifier = Modifier.weight(1f))
                        if (i == selectActionIndex) {
                            // The icon's content description is empty.
                            Icon(Icons.Default.Check, "", Modifier.height(20.dp), Color(0xFF636566))
                        }
                    }
                    Divider(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        thickness = 0.5.dp,
                        color = Color(0xFFF0F1F2)
                    )
                }
            }
        }
    }
}

@Composable
@Preview
fun PreviewSelectActionDialog() {
    PreviewInit {
        SelectActionDialog()
    }
}
