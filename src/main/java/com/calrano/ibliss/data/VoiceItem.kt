/*
 * A voice option's name label, with separate icons for its unselected and selected states.
 */
package com.calrano.ibliss.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class VoiceItem(@DrawableRes val mipmapId: Int, @DrawableRes val selectedMipmapId: Int, @StringRes val nameId: Int)
