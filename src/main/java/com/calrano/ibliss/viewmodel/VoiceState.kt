/*
 * Immutable voice-screen state holding the selection, dialog flags and custom voices.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.ibliss.data.db.CustomVoice
import com.calrano.ibliss.data.db.CustomVoiceEq

/**
 * By default the equalizer list has ten placeholder entries, whose third argument runs from 0 to
 * 9.
 */
data class VoiceState(
    val selectedVoiceId: Int = 0,
    val gameModeOpen:Boolean = false,
    val bottomSheet: Boolean = false,
    val deleteDialog: Boolean = false,
    val allCustomData: List<CustomVoice> = emptyList(),
    val selectedCustomVoice: CustomVoice = CustomVoice(0, ""),
    val selectedCustomVoiceEq: List<CustomVoiceEq> = List(10){ CustomVoiceEq(0, 0, it, 0)},

)
