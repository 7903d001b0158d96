/*
 * Shows a bottom sheet where the user picks an hour and a minute, backed by a
 * TimerShutdownViewModel obtained through Koin. MinutePicker only hosts MinutePickerContent inside
 * a ModalBottomSheet. The content copies the model's current custom hour and minute into local
 * state once, and two ColumnPicker wheels edit only that local copy. The model receives the picked
 * values only when the confirm button is pressed with a nonzero time. Dismissing the sheet or
 * pressing cancel calls toggleBottomSheet, and the preview renders the content without the sheet.
 */
package com.calrano.ibliss.ui.pages.mine.timer_shutdown

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.ColumnPicker
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.viewmodel.TimerShutdownViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState

/**
 * Sheet visibility is never changed here: a drag-down or scrim tap becomes a toggleBottomSheet
 * call on the model, and the sheet itself does not hide. The empty dragHandle lambda removes the
 * default handle bar.
 */
@Composable
fun MinutePicker() {
    // MinutePickerContent resolves its own model through the same call when no model is passed in.
    val model = koinNavViewModel<TimerShutdownViewModel>()
    // skipPartiallyExpanded makes the sheet open straight to full height, with no half-expanded
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = {
            model.toggleBottomSheet()
        },
        sheetState = sheetState,
        shape=RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        tonalElevation=0.dp,
        dragHandle={}
    ) {
        MinutePickerContent()
    }
}

/**
 * The model parameter defaults to the Koin lookup, so a caller can pass a different
 * TimerShutdownViewModel instance instead.
 */
@Composable
fun MinutePickerContent(
    model: TimerShutdownViewModel = koinNavViewModel<TimerShutdownViewModel>()
) {
    // The Orbit container state is collected as Compose state, but it is read below only to seed
    // the two local values.
    val state = model.collectAsState()
    val context = LocalContext.current
    // remember has no keys, so the initial value is read once on first composition. Later model
    // updates do not move the wheels, and wheel edits stay local until confirmed. For example, a
    // state of hour 1 and minute 30 opens the wheels at 01 and 30.
    val customHour = remember { mutableIntStateOf(state.value.customHour) }
    val customMinute = remember { mutableIntStateOf(state.value.customMinute) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(30.dp))
        Text(
            text = stringResource(id = R.string.text_custom),
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF13161A),
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.pingfang_bold)),
            textAlign = TextAlign.Center
        )
        // Inside this box the divider column and the picker row overlap, so the dividers are drawn
        // behind the wheels rather than above or below them.
        BoxWithConstraints {
            val modifier =
                Modifier.align(Alignment.Center).padding(horizontal = 25.dp)
                    .height(50.dp)
            // Two divider lines framing the selected row of the pickers below
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                Divider(thickness = 0.5.dp, color = Color(0xFFF0F1F2))
                // The row has no content and only sits between the dividers.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                }
                Divider(thickness = 0.5.dp, color = Color(0xFFF0F1F2))
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The hour wheel offers 0 through 24 inclusive, 25 values in all. "%02d" pads
                // single digits, so 7 is shown as 07.
                ColumnPicker(
                    modifier = Modifier.width(32.5.dp),
                    textFormatter = { "%02d".format(it) },
                    value = customHour.intValue,
                    onSelectionChanged = { customHour.intValue = it },
                    range = 0..24,
                    itemTextStyle = TextStyle(
                        fontFamily = FontFamily(Font(R.font.opposans_m)),
                        fontSize = 20.sp
                    )
                )

                Text(
                    text = stringResource(id = R.string.text_hour),
                    color = Color(0xFF13161A),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium))
                )
                // This fixed 88.5dp gap separates the hour group from the minute group. Row
                // centres the whole group as one block.
                Spacer(modifier = Modifier.width(88.5.dp))
                // The minute wheel covers 0 through 59, with the same zero-padded format as the
                // hour wheel.
                ColumnPicker(
                    modifier = Modifier.width(32.5.dp),
                    textFormatter = { "%02d".format(it) },
                    value = customMinute.intValue,
                    onSelectionChanged = { customMinute.intValue = it },
                    range = 0..59,
                    itemTextStyle = TextStyle(
                        fontFamily = FontFamily(Font(R.font.opposans_m)),
                        fontSize = 20.sp
                    )
                )
                Text(
                    text = stringResource(id = R.string.text_minute),
                    color = Color(0xFF13161A),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium))
                )

            }
        }
        Spacer(modifier = Modifier.height(24.dp))
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 26.5.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Cancel only toggles the sheet. The local wheel values are dropped and the model's
            // custom time is left unchanged.
            ElevatedButton(
                modifier = Modifier.width(150.dp).height(44.dp),
                onClick = {
                    model.toggleBottomSheet()
                },
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.elevatedButtonColors(
                    containerColor = Color(0xFFF0F1F2),
                    contentColor = Color.Black,
                ),
                elevation = ButtonDefaults.elevatedButtonElevation(
                    defaultElevation = 0.dp,
                ),
                content = {
                    Text(
                        text = "取消",
                        fontSize = 15.sp,
                        lineHeight = 1.sp,
                        color = com.calrano.ibliss.ui.theme.guide_button_text,
                        fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                        fontWeight = FontWeight.W600,
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp)
                    )
                }
            )
            // Only the all-zero case is rejected. A choice of 0 h 0 min shows a toast and stays on
            // the sheet, while 0 h 5 min or 2 h 0 min goes through.
            ElevatedButton(
                modifier = Modifier.width(150.dp).height(44.dp),
                onClick = {
                   if(customHour.intValue==0 && customMinute.intValue==0)
                   {
                       // This uses the Toast.makeText overload that takes a string resource id,
                       // and it shows the message for the short duration.
                       Toast.makeText(
                           context,
                           R.string.tips_minute_no_zero,
                           Toast.LENGTH_SHORT
                       ).show()
                   }else
                   {
                       // The hour and minute are passed to the model as two separate values, not
                       // combined into one duration here. This button makes no toggleBottomSheet
                       // call of its own.
                       model.changeCustomTime(customHour.intValue,customMinute.intValue)
                   }
                },
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.elevatedButtonColors(
                    containerColor = Color.Black,
                    contentColor = Color.White,
                ),
                elevation = ButtonDefaults.elevatedButtonElevation(
                    defaultElevation = 0.dp,
                ),
                content = {
                    Text(
                        text = "完成",
                        fontSize = 15.sp,
                        lineHeight = 1.sp,
                        fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                        fontWeight = FontWeight.W600,
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp)
                    )
                }
            )
        }


        Spacer(modifier = Modifier.height(26.dp))
    }
}

/**
 * The preview frame is 375 by 212 dp and contains only the content, with no ModalBottomSheet. The
 * model still comes from the default Koin lookup, inside whatever environment PreviewInit sets up.
 */
@Composable
@Preview(widthDp = 375, heightDp = 212)
fun PreviewMinutePicker() {
    PreviewInit {
        MinutePickerContent()
    }
}
