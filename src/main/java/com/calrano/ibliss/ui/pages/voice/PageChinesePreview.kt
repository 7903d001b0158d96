package com.calrano.ibliss.ui.pages.voice

import androidx.compose.ui.tooling.preview.Preview

/** Previews a page in Chinese. */
@Preview(locale = "zh")
annotation class PageChinesePreview
