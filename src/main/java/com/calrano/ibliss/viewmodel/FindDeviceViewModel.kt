/*
 * Backs a find-device screen with Orbit MVI state and side effects, and holds the AMap and marker
 * objects that the view passes in. At construction it loads saved history devices from the
 * database. Location updates turn into camera-move effects, and toggling map-finding posts a
 * marker effect for the first history device. Its other tasks are switching the Bluetooth
 * find-device alert and opening an external navigation app that routes from the current location
 * to the selected device. addAMapMarker draws nothing until animateAMapCamera has stored a map.
 */
package com.calrano.ibliss.viewmodel

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.Marker
import com.amap.api.maps2d.model.MarkerOptions
import com.calrano.ibliss.MainActivity
import com.calrano.ibliss.R
import com.calrano.ibliss.data.db.HistoryDevice
import com.calrano.ibliss.model.BleRepository
import com.calrano.ibliss.model.DbRepository
import com.calrano.ibliss.model.LocationRepository
import java.net.URISyntaxException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.awaitFirst
import kotlinx.coroutines.rx2.awaitFirst
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class FindDeviceViewModel : ViewModel(), ContainerHost<FindDeviceState, FindDeviceEffect>, KoinComponent {
    private val TAG = "FindDeviceViewModel"

    /**
     * State starts from the default FindDeviceState, and every intent below changes it only
     * through reduce copies.
     */
    override val container: Container<FindDeviceState, FindDeviceEffect> = container(FindDeviceState())

    /**
     * These dependencies are resolved lazily from Koin on first access, so a missing definition
     * fails at first use, not at construction.
     */
    private val dbRepository: DbRepository by inject()
    private val repository: LocationRepository by inject()
    private val bleRepository: BleRepository by inject()
    private val context: Context by inject()

    /**
     * Set by the first animateAMapCamera call and kept after that; addAMapMarker needs it to be
     * non-null.
     */
    var aMap: AMap? = null
    var marker: Marker? = null

    /**
     * Loading history here means historyDevices is filled before toggleMapIsFinding reads it,
     * unless the toggle comes first.
     */
    init {
        refreshHistoryDevice()
    }

    fun refreshHistoryDevice() = intent {
        // Only the first emission of the DAO result is taken, so later database changes show up
        // only when this is called again.
        val historyDevices = dbRepository.db.historyDeviceDao().getAll().awaitFirst()
        reduce { state.copy(historyDevices = historyDevices) }
    }

    /**
     * Null locations are skipped. Each real fix posts a camera move and then stops location
     * updates, so one startLocation call gives about one camera move. collectLatest cancels work
     * for an older value when a newer one arrives.
     */
    fun stream() = intent {
        repository.loadAsLiveData().asFlow().collectLatest { location ->
            location?.let {
                postSideEffect(FindDeviceEffect.MoveCamera(location))
                stopLocation()
            }
        }
    }

    fun startLocation() = intent {
        repository.startLocation()
    }

    fun stopLocation() = intent {
        repository.stopLocation()
    }

    /**
     * State is flipped before it is read, so the check sees the new value. For example, false
     * becomes true and posts AddMarker with the first history device's lat and lng, while true
     * becomes false and posts nothing.
     */
    fun toggleMapIsFinding() = intent {
        reduce { state.copy(isMapFinding = state.isMapFinding.not()) }
        if (state.isMapFinding) {
            if (state.historyDevices.isNotEmpty()) {
                val device = state.historyDevices.first()
                postSideEffect(FindDeviceEffect.AddMarker(device.lat, device.lng))
            }
        }
    }

    /**
     * The request is the opposite of the current state. isPlaying is then set from the device's
     * reported open flag, not assumed. If there is no bleClient or no reply value, the state stays
     * as it is.
     */
    fun toggleIsPlaying() = intent {
        if (state.isPlaying) {
            bleRepository.bleClient?.setFindDevice(false)?.awaitFirst()?.let { device ->
                reduce { state.copy(isPlaying = device.open) }
            }
        } else {
            bleRepository.bleClient?.setFindDevice(true)?.awaitFirst()?.let { device ->
                reduce { state.copy(isPlaying = device.open) }
            }
        }
    }

    /**
     * Records the device that selectMap routes to; selectMap dereferences it with !! and throws if
     * it was never set.
     */
    fun openMapSelect(historyDevice: HistoryDevice) = intent {
        reduce { state.copy(isMapSelect = true, selectedDevice = historyDevice) }
    }

    fun toggleMapIsSelect() = intent {
        reduce { state.copy(isMapSelect = state.isMapSelect.not()) }
    }

    /**
     * This first flips the select flag in its own intent, which closes the sheet that
     * openMapSelect opened. Nothing is launched without a current location. Each branch starts the
     * app from the Activity held as a Koin property and, on ActivityNotFoundException, opens that
     * app's store page instead.
     */
    fun selectMap(type: SelectedType) = intent {
        toggleMapIsSelect()

        repository.currentLocation.value?.let { location ->
            when (type) {
                SelectedType.QQMap -> {
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.data =
                            Uri.parse("qqmap://map/routeplan?type=drive&fromcoord=${location.latitude},${location.longitude}&tocoord=${state.selectedDevice!!.lat},${state.selectedDevice!!.lng}&referer=YOUR_QQMAP_KEY")
                        intent.setPackage("com.tencent.map")
                        getKoin().getProperty<MainActivity>("MainActivity")?.startActivity(intent)
                    } catch (e: URISyntaxException) {
                        Log.e("intent", e.message!!)
                    } catch (e: ActivityNotFoundException) {
                        val uri: Uri = Uri.parse("market://details?id=com.tencent.map")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        getKoin().getProperty<MainActivity>("MainActivity")?.startActivity(intent)
                    }
                }
                SelectedType.BMap -> {
                    try {
                        // Intent.getIntent parses the URI string, which is where the
                        // URISyntaxException caught below can come from. Coordinates are passed
                        // unchanged, with bd09ll given as their type.
                        val intent = Intent.getIntent(
                            "baidumap://map/direction?origin=${location.latitude},${location.longitude}&destination=${state.selectedDevice!!.lat},${state.selectedDevice!!.lng}&coord_type=bd09ll&mode=walking&src=com.calrano.ibliss"
                        )
                        getKoin().getProperty<MainActivity>("MainActivity")?.startActivity(intent)
                    } catch (e: URISyntaxException) {
                        Log.e("intent", e.message!!)
                    } catch (e: ActivityNotFoundException) {
                        val uri = Uri.parse("market://details?id=com.baidu.BaiduMap")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        getKoin().getProperty<MainActivity>("MainActivity")?.startActivity(intent)
                    }
                }
                // The sid and did fields are left empty, and the start and destination are given
                // only by coordinates.
                SelectedType.AMap -> {
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.data =
                            Uri.parse("amapuri://route/plan/?sid=&slat=${location.latitude}&slon=${location.longitude}&did=&dlat=${state.selectedDevice!!.lat}&dlon=${state.selectedDevice!!.lng}&dev=0&t=0")
                        intent.setPackage("com.autonavi.minimap")
                        getKoin().getProperty<MainActivity>("MainActivity")?.startActivity(intent)
                    } catch (e: URISyntaxException) {
                        Log.e("intent", e.message!!)
                    } catch (e: ActivityNotFoundException) {
                        val uri = Uri.parse("market://details?id=com.autonavi.minimap")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        getKoin().getProperty<MainActivity>("MainActivity")?.startActivity(intent)
                    }
                }
                // Only the destination is passed, because this navigation URI routes from the
                // device's own position.
                SelectedType.GoogleMap -> {
                    try {
                        val uri =
                            Uri.parse("google.navigation:q=${state.selectedDevice!!.lat},${state.selectedDevice!!.lng}")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.setPackage("com.google.android.apps.maps")
                        // If no activity resolves, nothing is started and the store fallback below
                        // is not reached either.
                        if (intent.resolveActivity(context.packageManager) != null) {
                            getKoin().getProperty<MainActivity>("MainActivity")?.startActivity(intent)
                        }
                    } catch (e: URISyntaxException) {
                        Log.e("intent", e.message!!)
                    } catch (e: ActivityNotFoundException) {
                        val uri = Uri.parse("market://details?id=com.google.android.apps.maps")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        getKoin().getProperty<MainActivity>("MainActivity")?.startActivity(intent)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Only the first map passed in is stored, and later newAMap arguments are ignored. The zoom
     * stays at the camera's current level, for example 12 stays 12, and it falls back to 15 only
     * when no camera position is available.
     */
    fun animateAMapCamera(newAMap: AMap, latLng: LatLng) {
        viewModelScope.launch {
            Log.d(TAG, "animateAMapCamera")
            if (aMap == null) {
                aMap = newAMap
            }
            aMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    latLng,
                    /* zoom = */ aMap?.cameraPosition?.zoom ?: 15f
                )
            )
        }
    }

    /**
     * The marker is created once and then only moved. If aMap is still null, addMarker is skipped,
     * marker stays null, and the next call tries again.
     */
    fun addAMapMarker(latLng: LatLng) {
        if (marker == null) {
            // Add marker
            val options = MarkerOptions()
            options.position(latLng)
            options.draggable(false)
            options.period(1)
            options.icon(
                BitmapDescriptorFactory.fromResource(R.mipmap.location_circle)
            )
            marker = aMap?.addMarker(options)
        } else {
            marker?.position = latLng
        }
    }

    /**
     * Flips the dialog flag, so each call opens or closes it.
     */
    fun toggleLocationPermissionNotOpen() = intent {
        reduce { state.copy(locationPermissionNotOpenDialog = !state.locationPermissionNotOpenDialog) }
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope and the container are already cancelled here, so location is stopped on
        // the repository, and a separate Main scope turns off the find-device alert.
        repository.stopLocation()
        // This scope is not cancelled with the ViewModel, so the request can finish after
        // clearing. Its result is ignored, and nothing is sent when bleClient is null.
        CoroutineScope(Dispatchers.Main).launch {
            bleRepository.bleClient?.setFindDevice(false)?.awaitFirst()
        }
    }
}
