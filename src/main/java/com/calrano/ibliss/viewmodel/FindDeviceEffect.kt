/*
 * Side effects consumed once: move the camera to a Location, or add a marker at latitude and
 * longitude.
 */
package com.calrano.ibliss.viewmodel

import android.location.Location

sealed class FindDeviceEffect {
    class MoveCamera(val location: Location):FindDeviceEffect()
    class AddMarker(val lat: Double, val lng: Double) : FindDeviceEffect()
}
