/*
 * Immutable timer-shutdown settings; every field has a default, so TimerShutdownState() gives 0
 * hours, 5 minutes and a closed sheet.
 */
package com.calrano.ibliss.viewmodel

data class TimerShutdownState(
    val selectMinuteId: Int = 0,
    val customMinute: Int = 5,
    val customHour: Int = 0,
    val bottomSheet: Boolean = false,
)
