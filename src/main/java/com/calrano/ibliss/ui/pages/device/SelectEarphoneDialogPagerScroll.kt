/*
 * Animates the pager forward to the page after the current one.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.foundation.pager.PagerState

suspend fun animateToNextPage(scrollState: PagerState) {
    scrollState.animateScrollToPage(scrollState.currentPage + 1)
}
