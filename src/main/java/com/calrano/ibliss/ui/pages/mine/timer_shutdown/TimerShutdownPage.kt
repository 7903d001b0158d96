/*
 * Renders the timer-shutdown settings screen: a top bar with a back chevron above a list of
 * durations taken from the view model's defaultMinutes. State comes from the Orbit view model
 * through collectAsState. Tapping a row sends its index to changeMinuteId, and the row whose index
 * equals selectMinuteId shows a check mark. The last two list positions are special, chosen by
 * position rather than by value: the second-to-last is the custom entry and the last is "never".
 * While state.bottomSheet is true, MinutePicker is composed before the Scaffold.
 */
package com.calrano.ibliss.ui.pages.mine.timer_shutdown

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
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
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.utils.debouncedClickable
import com.calrano.ibliss.viewmodel.TimerShutdownViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimerShutdownPage() {
    // The back icon's debounced click pops this page off the navigation stack.
    val navController = LocalNavController.current
    // The view model comes from Koin's navigation-aware helper rather than being constructed here.
    val viewModel: TimerShutdownViewModel = koinNavViewModel()
    val state by viewModel.collectAsState()
    // MinutePicker is shown only while the state flag stays true, so closing it depends on the
    // view model clearing bottomSheet.
    if (state.bottomSheet) {
        MinutePicker()
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.text_timer_shutdown)) },
                navigationIcon = {
                    androidx.compose.material3.Icon(
                        imageVector = Icons.Filled.ChevronLeft,
                        contentDescription = "",
                        modifier = Modifier
                            .width(30.dp)
                            .height(30.dp)
                            .debouncedClickable(true, { navController.popBackStack() }),
                        tint = Color(0xFF13161A)
                    )
                },
            )
        },
        content = { paddingValues ->
            LazyColumn(contentPadding = paddingValues) {
                item {
                    Spacer(modifier = Modifier.height(18.5.dp))
                }
                // Rows are identified by position. Selection and the two special entries are also
                // decided by index, so reordering defaultMinutes changes which row is custom,
                // which is never, and which shows the check.
                itemsIndexed(viewModel.defaultMinutes) { index, minute ->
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
                                // The row index is passed rather than the minute value, and the
                                // view model maps it back to a duration.
                                viewModel.changeMinuteId(index)
                            },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        TimeLabel(index, minute, viewModel.defaultMinutes.size)
                        Spacer(modifier = Modifier.weight(1f))
                        // The second-to-last entry is the custom duration
                        if (index == viewModel.defaultMinutes.size - 2) {
                            // Shows the custom duration as total minutes. For example, customHour
                            // 1 and customMinute 30 give "90" followed by the minute string.
                            Text(
                                text = "${state.customHour * 60 + state.customMinute}${stringResource(R.string.text_minute)}",
                                color = Color(0xFF13161A),
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.pingfang_medium))
                            )
                        }
                        // selectMinuteId holds a list index, not a number of minutes.
                        if (index == state.selectMinuteId) {
                            androidx.compose.material3.Icon(
                                imageVector = Icons.Filled.Check,
                                contentDescription = "",
                                modifier = Modifier.height(20.dp),
                                tint = Color(0xFF636566)
                            )
                        }
                    }
                    // A divider follows every row, including the last one.
                    Divider(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = Color(0xFFF0F1F2)
                    )
                }
            }
        },
    )
}

@Composable
fun TimeLabel(index: Int, item: Int, total: Int) {
    // Splits the value into hours and leftover minutes. For 90 this gives minute 30 and hour 1.
    // For 120 it gives minute 0 and hour 2.
    val minute = item % 60
    val hour = (item - minute) / 60
    // The position checks come first, so the custom and never entries ignore their item value
    // entirely.
    val text = if (index == total - 2) {
        stringResource(R.string.text_custom)
    } else if (index == total - 1) {
        stringResource(R.string.text_never)
    } else if (minute != 0) {
        "${item}${stringResource(id = R.string.text_minute)}"
    } else {
        "${hour}${stringResource(id = R.string.text_hour)}"
    }
    Text(
        text = text,
        color = Color(0xFF13161A),
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.pingfang_medium))
    )
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
fun PreviewTimerShutdownPage() {
    // The preview renders the full page, view model included, inside PreviewInit.
    PreviewInit {
        TimerShutdownPage()
    }
}
