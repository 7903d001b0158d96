/*
 * Shows a short Toast with the tip saying that a custom effect must be unique.
 */
package com.calrano.ibliss.viewmodel

import android.widget.Toast
import com.calrano.ibliss.R

internal fun VoiceViewModel.showSaveCustomToast() {
    Toast.makeText(
        context,
        R.string.tips_custom_effect_unique,
        Toast.LENGTH_SHORT
    ).show()
}
