package com.calrano.ibliss.ui.pages.mine.firmware

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The fixed gaps between FirmwareLazyContent's items.
 */
internal object ComposableSingletonsFirmwarePageKt {
    val lambda4: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(40.dp)) }
    val lambda5: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(16.dp)) }
    val lambda6: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(24.dp)) }
    val lambda7: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(48.dp)) }
}
