/*
 * A drawer entry keyed by MineDrawerType, holding drawable icon and string label resources.
 */
package com.calrano.ibliss.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class MineDrawerItem(
    val drawerType: MineDrawerType,
    @DrawableRes val iconId: Int,
    @StringRes val labelId: Int
)
