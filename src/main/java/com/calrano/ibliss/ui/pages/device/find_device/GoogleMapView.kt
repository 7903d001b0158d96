/*
 * Shows a Google map whose camera and single marker follow side effects from the
 * FindDeviceViewModel. A MoveCamera effect pans to a location and moves the marker without showing
 * it. An AddMarker effect pans to the device coordinates, moves the marker and sets the flag that
 * makes it drawn. Both effects move the same remembered marker state, and other effects are
 * ignored.
 */
package com.calrano.ibliss.ui.pages.device.find_device

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import com.calrano.ibliss.R
import com.calrano.ibliss.viewmodel.FindDeviceEffect
import com.calrano.ibliss.viewmodel.FindDeviceViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
fun GoogleMapView(
    modifier: Modifier = Modifier
) {
    val viewModel = koinNavViewModel<FindDeviceViewModel>()
    val markerState = rememberMarkerState()
    // Held in observable state so the map content recomposes once the marker is added
    var isMarkerAdded by remember { mutableStateOf(false) }

    // The camera starts at latitude and longitude zero with zoom 30. Later effects use newLatLng,
    // which pans but keeps the current zoom.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(LatLng(0.0, 0.0), 30f)
    }

    viewModel.collectSideEffect { sideEffect ->
        when (sideEffect) {
            is FindDeviceEffect.MoveCamera -> {
                val userLocation = LatLng(sideEffect.location.latitude, sideEffect.location.longitude)
                // animate suspends until the pan finishes, so the marker moves only after the
                // camera arrives.
                cameraPositionState.animate(
                    update = CameraUpdateFactory.newLatLng(userLocation)
                )
                // The marker stays hidden until an AddMarker effect arrives.
                markerState.position = userLocation
            }

            is FindDeviceEffect.AddMarker -> {
                val deviceLocation = LatLng(sideEffect.lat, sideEffect.lng)
                cameraPositionState.animate(
                    update = CameraUpdateFactory.newLatLng(deviceLocation)
                )

                markerState.position = deviceLocation
                isMarkerAdded = true
            }
            else -> {

            }
        }
    }

    // When the map finishes loading, it asks the shared marker state to show its info window.
    GoogleMap(
        modifier = modifier,
        cameraPositionState = cameraPositionState,
        onMapLoaded = {
            markerState.showInfoWindow()
        }
    ) {
        // No Marker is composed before the first AddMarker effect. Nothing here resets the flag,
        // so the marker stays once shown.
        if (isMarkerAdded) {
            Marker(
                state = markerState,
                icon = BitmapDescriptorFactory.fromResource(R.mipmap.location_circle),
            )
        }

    }
}
