/*
 * Supplies device locations through one shared MutableLiveData, backed by either the AMap location
 * client or the fused location provider. Because isGoogle is the constant false, every dispatch
 * takes the AMap path. init builds the chosen client and, for AMap, records privacy consent and
 * attaches the listener. getLocation posts a cached fix once, startLocation begins periodic
 * updates that the listener or callback post, and stopLocation ends them. All values go through
 * postValue, so updates from any thread reach observers on the main thread, and only the latest
 * pending value is delivered.
 */
package com.calrano.ibliss.model

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode
import com.amap.api.location.AMapLocationListener
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The lint suppression covers the injected Context held in a field of this class.
 */
@SuppressLint("StaticFieldLeak")
class LocationRepository: KoinComponent {
    private val TAG = "LocationRepository"
    /**
     * Fixed at false, so getLocation, startLocation and stopLocation always pick the AMap branch,
     * and fusedLocationClient stays null.
     */
    private val isGoogle = false

    private val googleCallback = Callback()

    private val amapListener = MyMapLocationListener()

    val context: Context by inject()

    /**
     * Shared by both backends and by the one-shot and periodic paths; it holds null until the
     * first fix arrives.
     */
    var currentLocation = MutableLiveData<Location?>(null)

    private var fusedLocationClient : FusedLocationProviderClient? = null
    private var mlocationClient: AMapLocationClient? = null

    init {
        if (isGoogle) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        } else {
            //初始化定位
            AMapLocationClient.updatePrivacyShow(context, true, true)
            // Consent is recorded before the AMapLocationClient is constructed, which the AMap SDK
            // expects.
            AMapLocationClient.updatePrivacyAgree(context, true)
            mlocationClient = AMapLocationClient(context)

            //设置定位回调监听
            mlocationClient!!.setLocationListener(amapListener)
        }
    }

    /**
     * Returns the same instance on every call, so observers keep receiving values across start and
     * stop cycles.
     */
    fun loadAsLiveData(): LiveData<Location?> {
        return currentLocation
    }


    fun getLocation() {
        if (isGoogle) getGoogleLocation()
        else getAMapLocation()
    }

    @SuppressLint("MissingPermission")
    fun getGoogleLocation() {
        // lastLocation can complete with null when nothing is cached, and that null is posted as
        // is.
        val task = fusedLocationClient?.lastLocation
        task?.addOnSuccessListener {
            currentLocation.postValue(it)
        }
    }

    @SuppressLint("MissingPermission")
    fun getAMapLocation() {
        // A null last-known location posts nothing, so the previous value stays in place.
        val location = mlocationClient?.getLastKnownLocation()
        if (location != null) {
            currentLocation.postValue(location)
        }
    }

    fun startLocation() {
        if (isGoogle) startGoogleLocation()
        else startAMapLocation()
    }
    //声明AMapLocationClientOption对象
    fun startAMapLocation() {
        Log.e(TAG, "AMap - 开启持续定位")
        // A fresh option object is built per start with high accuracy and an interval of 2 * 1000
        // = 2000 ms.
        val mLocationOption = AMapLocationClientOption()
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.locationMode = AMapLocationMode.Hight_Accuracy
        //设置定位间隔,单位毫秒
        mLocationOption.interval = 2 * 1000L

        //设置定位参数
        mlocationClient!!.setLocationOption(mLocationOption)
        mlocationClient!!.startLocation()
    }

    @SuppressLint("MissingPermission")
    fun startGoogleLocation() {
        Log.e(TAG, "Google - 开启持续定位")

        // Asks for low-power updates every 10 * 1000 = 10000 ms.
        val locationRequest =
            LocationRequest.Builder(10 * 1000L)
                .setPriority(
                    LocationRequest.PRIORITY_LOW_POWER

                ).build()

        // Without coarse location permission it returns before posting or registering anything.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Posts the cached fix first, so observers get a value before the first periodic update
        // arrives.
        getGoogleLocation()
        // Callbacks run on the main looper. stopGoogleLocation removes updates by passing this
        // same googleCallback instance.
        fusedLocationClient?.requestLocationUpdates(
            locationRequest,
            googleCallback,
            Looper.getMainLooper()
        )
    }


    fun stopLocation() {
        if (isGoogle) stopGoogleLocation()
        else stopAMapLocation()
    }

    fun stopAMapLocation() {
        Log.e(TAG, "Google - 停止持续定位")
        mlocationClient?.stopLocation()
    }

    fun stopGoogleLocation() {
        Log.e(TAG, "Google - 停止持续定位")
        fusedLocationClient?.removeLocationUpdates(googleCallback)
    }

    /**
     * Null AMap results are dropped. AMapLocation is a Location, so it goes into the same LiveData
     * as fused results.
     */
    private inner class MyMapLocationListener : AMapLocationListener {
        override fun onLocationChanged(location: AMapLocation?) {
            if(location != null) {
                currentLocation.postValue(location)
            }
        }

    }


    private inner class Callback : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // Only the most recent location of each batch is posted.
            currentLocation.postValue(locationResult.lastLocation)
        }
    }

}
