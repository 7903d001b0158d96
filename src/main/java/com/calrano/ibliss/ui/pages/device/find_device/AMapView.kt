/*
 * Hosts a 2D AMap MapView inside Compose, forwards the view model's side effects to its camera and
 * markers, and drives the view's lifecycle from the host. AMap creates the view once, collects
 * effects, then embeds it with AndroidView. MapLifecycle forwards lifecycle events and low-memory
 * callbacks to the view and unregisters both when the composable leaves.
 */
package com.calrano.ibliss.ui.pages.device.find_device

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.amap.api.maps2d.AMapOptions
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.CameraPosition
import com.amap.api.maps2d.model.LatLng
import com.calrano.ibliss.viewmodel.FindDeviceEffect
import com.calrano.ibliss.viewmodel.FindDeviceViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
fun AMapView(modifier: Modifier = Modifier) {
    AMap(modifier)
}

/**
 * The default options centre the camera on latitude 0, longitude 0 at zoom 30 until a MoveCamera
 * effect moves it.
 */
@Composable
private fun AMap(
    modifier: Modifier = Modifier,
    aMapOptionsFactory: () -> AMapOptions = {
        AMapOptions().camera(CameraPosition.fromLatLngZoom(LatLng(0.00, 0.00), 30f))
    },
) {
    val findDeviceViewModel: FindDeviceViewModel = koinNavViewModel()
    val context = LocalContext.current
    // remember keeps one MapView across recompositions, so the AndroidView factory and
    // MapLifecycle both work on the same instance.
    val aMapView = remember { MapView(context, aMapOptionsFactory()) }
    findDeviceViewModel.collectSideEffect {
        when (it) {
            is FindDeviceEffect.MoveCamera -> {
                val location = LatLng(it.location.latitude, it.location.longitude)
                // The view's own map is passed in so the view model animates this camera.
                findDeviceViewModel.animateAMapCamera(aMapView.map, location)
            }

            is FindDeviceEffect.AddMarker -> {
                findDeviceViewModel.addAMapMarker(LatLng(it.lat, it.lng))
            }
        }
    }

    // 在预览界面时，使用一个box占位代替地图
    if (LocalInspectionMode.current) {
        Box(modifier = modifier)
        return
    }

    AndroidView(factory = {
        aMapView
    }, modifier = modifier)
    // Reached only outside inspection mode, so previews never register lifecycle observers.
    MapLifecycle(aMapView)
}

@Composable
private fun MapLifecycle(
    aMapView: MapView,
) {
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // When context, lifecycle or view changes, the old registrations are disposed (destroying the
    // view if needed) and new ones are made.
    DisposableEffect(context, lifecycle, aMapView) {
        val mapLifecycleObserver = lifecycleObserver(aMapView)
        val callbacks = componentCallbacks(aMapView)
        // A newly added observer is sent the events up to the current state, so on an already
        // resumed screen the view gets onCreate and then onResume.
        lifecycle.addObserver(mapLifecycleObserver)
        context.registerComponentCallbacks(callbacks)

        onDispose {
            lifecycle.removeObserver(mapLifecycleObserver)
            context.unregisterComponentCallbacks(callbacks)
            // Leaving the page disposes the map before its lifecycle ends; ON_DESTROY, when it
            // came first, has already destroyed it.
            if (lifecycle.currentState != Lifecycle.State.DESTROYED) aMapView.onDestroy()
        }
    }
}

private fun lifecycleObserver(mapView: MapView): LifecycleEventObserver =
    LifecycleEventObserver { _, event ->
        when (event) {
            // A fresh empty Bundle is passed, so no saved map state is restored.
            Lifecycle.Event.ON_CREATE -> mapView.onCreate(Bundle())
            Lifecycle.Event.ON_RESUME -> mapView.onResume()
            Lifecycle.Event.ON_PAUSE -> mapView.onPause()
            Lifecycle.Event.ON_DESTROY -> mapView.onDestroy()
            else -> Unit
        }
    }

private fun componentCallbacks(mapView: MapView): ComponentCallbacks =
    object : ComponentCallbacks {
        // Configuration changes are ignored; only low-memory events reach the map.
        override fun onConfigurationChanged(config: Configuration) = Unit
        override fun onLowMemory() = mapView.onLowMemory()
    }
