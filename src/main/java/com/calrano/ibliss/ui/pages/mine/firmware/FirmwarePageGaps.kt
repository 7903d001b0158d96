/*
 * Holds the fixed-height spacers placed between FirmwareLazyContent's items, as LazyItemScope
 * lambdas that can be passed straight to item(content = ...).
 */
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
internal object FirmwarePageGaps {
    /**
     * As vals on an object, each gap is one shared lambda instance, so changing a height here
     * changes it everywhere that gap is used.
     */
    val headerGap: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(40.dp)) }
    val versionGap: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(16.dp)) }
    val descriptionGap: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(24.dp)) }
    val bottomGap: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(48.dp)) }
}
