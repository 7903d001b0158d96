/*
 * Watches over NotificationListener and forces the system to bind it again when it is not running
 * in this app's process. The check runs when the service is created and again on every start
 * command, and START_STICKY brings the service back after it is killed so the check repeats.
 * Recovery disables and then re-enables the listener component and, on Android N and later, also
 * calls requestRebind.
 */
package com.calrano.ibliss.service

import android.app.ActivityManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.Process
import android.service.notification.NotificationListenerService
import android.util.Log

class NotificationCollectorService:Service() {

    private val TAG = "CollectorService"

    private val binder = RCBinder()

    inner class RCBinder : Binder() {
        fun getService(): NotificationCollectorService {
            return this@NotificationCollectorService
        }
    }

    override fun onCreate() {
        super.onCreate()

        ensureCollectorRunning()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ensureCollectorRunning()

        return START_STICKY
    }

    /**
     * Ensure collector service run
     */
    fun ensureCollectorRunning() {
        val collectorComponent = ComponentName(this, NotificationListener::class.java)
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var collectorRunning = false
        // Integer.MAX_VALUE removes the cap on how many entries come back; a null list ends the
        // check without any recovery.
        val runningServices = manager.getRunningServices(Integer.MAX_VALUE) ?: return
        for (service in runningServices) {
            if (service.service == collectorComponent) {
                // An entry only counts when it runs in this same process, so a listener in another
                // process leaves collectorRunning false and triggers the restart.
                if (service.pid == Process.myPid()) {
                    collectorRunning = true
                }
            }
        }
        if (collectorRunning) {
            Log.d(TAG, "消息通知服务已开启")
            return
        }
        //重启通知服务
        toggleNotificationListenerService()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(
                ComponentName(this, NotificationListener::class.java)
            )
        }

    }

    /**
     * 重启NotificationService服务
     */
    private fun toggleNotificationListenerService() {
        Log.d(TAG, "消息通知服务未开启 -- 重新启动通知服务")
        val componentName = ComponentName(this,
            NotificationListener::class.java)
        val pm = packageManager
        // DONT_KILL_APP keeps this process alive while the state flips, and disabling then
        // enabling makes the system drop its binding to the listener and consider it again.
        pm.setComponentEnabledSetting(componentName,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP)
        pm.setComponentEnabledSetting(componentName,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP)
    }


    override fun onBind(intent: Intent): IBinder {
        Log.d(TAG, "Binding to NotificationCollectorService.")
        return binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Log.d(TAG, "Unbinding from NotificationCollectorService.")
        return super.onUnbind(intent)
    }

}
