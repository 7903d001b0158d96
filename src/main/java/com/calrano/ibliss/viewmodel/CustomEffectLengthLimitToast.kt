/*
 * Shows a short Toast with the custom effect length limit tip, using the view model's context.
 */
package com.calrano.ibliss.viewmodel

import android.widget.Toast
import com.calrano.ibliss.R

internal fun VoiceViewModel.showCustomEffectLengthLimitToast() {
    Toast.makeText(context, R.string.tips_custom_effect_length_limit, Toast.LENGTH_SHORT).show()
}
