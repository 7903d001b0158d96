/*
 * Side-effect type for a timer shutdown screen; it has no subclasses.
 */
package com.calrano.ibliss.viewmodel

sealed class TimerShutdownEffect {
}
