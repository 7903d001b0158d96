package com.calrano.ibliss.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One banner drawable plus three string resources, iconId among them.
 */
data class ThemeItem(
    @DrawableRes val bannerId: Int,
    @StringRes val bannerLabelId: Int,
    @StringRes val iconLabelId: Int,
    @StringRes val iconId: Int,
)
