/*
 * Keeps a LazyColumn's scroll position and the caller's value in step in both directions. The list
 * starts at the value's row, and a value change from outside scrolls there without animation. When
 * a scroll or fling stops, the row nearest the middle band is reported. The contentPadding of one
 * row above and below lets the first and last rows reach the middle band, so firstVisibleItemIndex
 * is the index of the middle row.
 */
package com.calrano.ibliss.ui.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * A wheel of the numbers in range, three rows tall; the middle row is the selection. Scrolling
 * snaps to a row and reports it, and tapping a row selects it.
 */
@Composable
fun ColumnPicker(
    value: Int,
    range: IntRange,
    onSelectionChanged: (Int) -> Unit,
    modifier: Modifier = Modifier,
    textFormatter: (Int) -> String = { it.toString() },
    itemTextStyle: TextStyle = TextStyle.Default,
    itemHeight: Dp = 50.dp
) {
    // Turns the value into a row index; for range 2000..2030 and value 2024 this is 24, and a
    // value below range.first starts at row 0.
    val state = rememberLazyListState(initialFirstVisibleItemIndex = (value - range.first).coerceAtLeast(0))
    val scope = rememberCoroutineScope()
    // Scroll offsets come in pixels, so the half-row threshold below needs the row height in
    // pixels as well.
    val itemHeightPx = with(LocalDensity.current) { itemHeight.toPx() }
    // A value set from outside (or a snapped pick) brings its row to the middle.
    LaunchedEffect(value) {
        // Not done during a drag or fling, so an outside update cannot pull the wheel from under
        // the finger. The clamp keeps the index inside the rows: in range 1..28, value 31 goes to
        // row 27.
        if (!state.isScrollInProgress) state.scrollToItem((value - range.first).coerceIn(0, range.last - range.first))
    }
    LaunchedEffect(state.isScrollInProgress) {
        if (!state.isScrollInProgress) {
            // Rounds to the nearer row. With a 100px row, an offset of 60px passes 50px and picks
            // the next row, while 40px keeps the first visible one.
            val index = state.firstVisibleItemIndex +
                if (state.firstVisibleItemScrollOffset > itemHeightPx / 2) 1 else 0
            val picked = (range.first + index).coerceAtMost(range.last)
            // This effect also runs on first composition while nothing is scrolling, so an
            // unchanged row must not be reported again.
            if (picked != value) onSelectionChanged(picked)
        }
    }
    LazyColumn(
        modifier = modifier.height(itemHeight * 3),
        state = state,
        contentPadding = PaddingValues(vertical = itemHeight),
        flingBehavior = rememberSnapFlingBehavior(lazyListState = state),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // One row for each number, both ends included: 1..12 gives 12 rows.
        items(range.last - range.first + 1) { i ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(itemHeight)
                    .clickable {
                        // The tap is reported at once, and the wheel then animates that row into
                        // the middle band.
                        onSelectionChanged(range.first + i)
                        scope.launch { state.animateScrollToItem(i) }
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(text = textFormatter(range.first + i), style = itemTextStyle)
            }
        }
    }
}
