/*
 * Pairs a string resource label with one auto-popup interval option.
 */
package com.calrano.ibliss.data

import androidx.annotation.StringRes

data class AutoPopupItem(@StringRes val labelId: Int, val popupType: AutoPopupType)
