/*
 * Supplies a click modifier that ignores further taps for a delay after each click, and a lambda
 * wrapper usable as a click handler.
 */
package com.calrano.ibliss.utils

import androidx.compose.foundation.clickable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import kotlinx.coroutines.delay

fun Modifier.debouncedClickable(
    enabled: Boolean,
    onClick: () -> Unit,
    delayTime: Long = 2000
) = composed {
    // Remembered across recompositions and starts locked when enabled is false.
    val isDebounce = remember { mutableStateOf(!enabled) }

    // Keyed on the flag, so each lock runs one delay and then unlocks; with the default 2000 ms, a
    // second tap within two seconds is ignored.
    LaunchedEffect(isDebounce.value) {
        if (isDebounce.value) {
            delay(delayTime)
            isDebounce.value = !isDebounce.value
        }
    }

    Modifier.clickable(enabled = enabled && !isDebounce.value) {
        isDebounce.value = !isDebounce.value
        onClick()
    }
}

/**
 * A click handler as a value, for onClick parameters: invoking it runs block.
 */
class OnClickWrap(private val block: () -> Unit) : () -> Unit {
    override fun invoke() = block()
}
