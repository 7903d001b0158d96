/*
 * Holds the chosen date as local state, always kept between minDate and maxDate. The three
 * ColumnPickers read their values from it. Each picker's callback builds a new date through pick
 * from the current year, month and day with one field replaced. Because the day wheel's range
 * comes from the current month's length, a change of month or year recomposes that wheel with more
 * or fewer rows. The optional selector band is drawn first inside the centred Box, so it lies
 * behind the middle row of all three wheels.
 */
package com.calrano.ibliss.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.DpSize
import com.commandiron.wheel_picker_compose.core.SelectorProperties
import java.time.LocalDate

/**
 * Year, month and day wheels between minDate and maxDate; each snapped change reports the whole
 * date. A day past the month's end is cut to its last day.
 */
@Composable
fun WheelDatePicker(
    size: DpSize,
    startDate: LocalDate,
    minDate: LocalDate,
    maxDate: LocalDate,
    textStyle: TextStyle,
    selectorProperties: SelectorProperties,
    onSnappedDate: (LocalDate) -> Unit
) {
    // Because remember has no key, a later change of startDate does not reset the wheels. The
    // clamp moves a start outside the bounds onto the nearer bound.
    var date by remember { mutableStateOf(startDate.coerceIn(minDate, maxDate)) }
    // Starting from 31 Jan 2023 and picking month 2 gives first = 1 Feb, a length of 28 and
    // min(31, 28) = 28, so the date becomes 28 Feb. It is clamped again in case the new date falls
    // outside the bounds.
    val pick = { year: Int, month: Int, day: Int ->
        val first = LocalDate.of(year, month, 1)
        date = first.withDayOfMonth(minOf(day, first.lengthOfMonth())).coerceIn(minDate, maxDate)
        onSnappedDate(date)
    }
    // Each ColumnPicker is three rows tall, so a third of the height makes the wheels fill the
    // given size exactly.
    val rowHeight = size.height / 3
    Box(modifier = Modifier.size(size), contentAlignment = Alignment.Center) {
        if (selectorProperties.enabled) {
            var band = Modifier.fillMaxWidth().height(rowHeight)
            // A border is added only when the properties give one.
            selectorProperties.border?.let { band = band.border(it, selectorProperties.shape) }
            Box(band.background(selectorProperties.color, selectorProperties.shape))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            ColumnPicker(
                value = date.year, range = minDate.year..maxDate.year,
                onSelectionChanged = { pick(it, date.monthValue, date.dayOfMonth) },
                modifier = Modifier.weight(1f), itemTextStyle = textStyle, itemHeight = rowHeight
            )
            ColumnPicker(
                value = date.monthValue, range = 1..12,
                onSelectionChanged = { pick(date.year, it, date.dayOfMonth) },
                modifier = Modifier.weight(1f), textFormatter = { "%02d".format(it) },
                itemTextStyle = textStyle, itemHeight = rowHeight
            )
            // In a 30-day month the range is 1..30. When the date is cut to a shorter month, the
            // new value makes the picker scroll to a row that exists.
            ColumnPicker(
                value = date.dayOfMonth, range = 1..date.lengthOfMonth(),
                onSelectionChanged = { pick(date.year, date.monthValue, it) },
                modifier = Modifier.weight(1f), textFormatter = { "%02d".format(it) },
                itemTextStyle = textStyle, itemHeight = rowHeight
            )
        }
    }
}
