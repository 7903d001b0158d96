/*
 * Side-effect type for the firmware screen's Orbit container; it declares no variants itself.
 */
package com.calrano.ibliss.viewmodel

sealed class FirmwareEffect {
}
