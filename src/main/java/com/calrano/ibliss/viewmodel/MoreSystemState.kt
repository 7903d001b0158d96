/*
 * Two flags for the more-system screen, both false by default.
 */
package com.calrano.ibliss.viewmodel

data class MoreSystemState(
    val voicePromptsOpen : Boolean = false,
    val resetDialog: Boolean = false
)
