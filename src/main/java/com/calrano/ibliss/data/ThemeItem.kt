package com.calrano.ibliss.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A banner drawable and an icon drawable, each with its label's string resource.
 */
data class ThemeItem(
    @DrawableRes val bannerId: Int,
    @StringRes val bannerLabelId: Int,
    @StringRes val iconLabelId: Int,
    @DrawableRes val iconId: Int,
)
