/*
 * One drawer menu entry: its DrawerType, a drawable icon and a string label.
 */
package com.calrano.ibliss.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class DrawerItem(val drawerType: DrawerType, @DrawableRes val iconId: Int, @StringRes val labelId: Int)
