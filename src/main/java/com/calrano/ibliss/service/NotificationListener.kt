/*
 * Listens for notifications and reports its connection state by broadcasting the
 * NOTIFICATION_INTENT action with NOTIFICATION_STATUS set to open or close. On disconnect it first
 * asks the system to rebind it, on Android N and later, and then broadcasts the close status.
 */
package com.calrano.ibliss.service

import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.service.notification.NotificationListenerService
import android.util.Log

class NotificationListener : NotificationListenerService() {

    val musicBinder: IBinder = RCBinder()

    inner class RCBinder : Binder() {
        fun getService(): NotificationListener {
            return this@NotificationListener
        }
    }

    companion object {
        //消息通知监听服务
        const val TAG = "NotificationListener"

        var NOTIFICATION_INTENT = "notification_event"
        var NOTIFICATION_STATUS = "notification_status"
        var NOTIFICATION_STATUS_OPEN = "notification_open"
        var NOTIFICATION_STATUS_CLOSE = "notification_close"
    }

    override fun onListenerConnected() {

        Log.i(TAG, "消息通知服务已连接")
        super.onListenerConnected()

        val localIntent = Intent(NOTIFICATION_INTENT)
        localIntent.putExtra(NOTIFICATION_STATUS, NOTIFICATION_STATUS_OPEN)
        // No package is set on the intent, so any receiver registered for this action gets the
        // broadcast.
        this.sendBroadcast(localIntent)

    }

    override fun onListenerDisconnected() {

        Log.i(TAG, "消息通知服务已断开连接，正在向系统请求重连")
        requestService()
        super.onListenerDisconnected()


        val localIntent = Intent(NOTIFICATION_INTENT)
        localIntent.putExtra(NOTIFICATION_STATUS, NOTIFICATION_STATUS_CLOSE)
        this.sendBroadcast(localIntent)
    }

    private fun requestService() {
        Log.e(TAG, "requestRebind" + Build.VERSION.SDK_INT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestRebind(
                ComponentName(
                    this,
                    NotificationListener::class.java
                )
            )
            Log.e(TAG, "requestRebind")
        }
    }



    /**
     * The system binds with its own listener action, which has to fall through to super.onBind;
     * only the custom action returns musicBinder, which gives binding clients the service through
     * RCBinder.getService().
     */
    override fun onBind(intent: Intent): IBinder? {
        //当外部尝试绑定NotificationListener时，返回musicBinder即可
        return if ("com.calrano.ibliss.BIND_RC_CONTROL_SERVICE" == intent.action) {
            musicBinder
        } else super.onBind(intent)
    }

}
