package com.calrano.ibliss.ui.widgets

import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * A modal sheet from the bottom edge while show is true; content brings its own shape and colour.
 * initHeight opens it at its half height first, otherwise at the content's full height.
 */
@Composable
fun BottomSheetDialog(
    show: Boolean,
    onDismiss: () -> Unit,
    initHeight: Boolean = false,
    content: @Composable () -> Unit
) {
    if (!show) return
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = !initHeight),
        containerColor = Color.Transparent,
        dragHandle = null
    ) { content() }
}
