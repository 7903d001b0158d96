/*
 * Runs a foreground service that clients bind to through RCBinder.getService(). On Android O and
 * later, onCreate creates the low-importance channel "ibliss_id" and shows notification id 1,
 * which opens MainActivity when tapped; older versions get the same text with no channel or tap
 * action. onStartCommand posts the notification again under the same id, so it replaces the first
 * one instead of adding a second.
 */
package com.calrano.ibliss.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat

import com.calrano.ibliss.MainActivity
import com.calrano.ibliss.R

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DialogService : Service(), KoinComponent {

    private val TAG = "DialogService"

    private val binder = RCBinder()
    /**
     * Context supplied by Koin; it must be registered before this service is created, or the first
     * access in onCreate fails.
     */
    private val context: Context by inject()

    inner class RCBinder : Binder() {
        fun getService(): DialogService {
            return this@DialogService
        }
    }


    override fun onCreate() {
        super.onCreate()

        //创建NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW shows the ongoing notification without sound; creating a channel
            // whose id already exists does not add a duplicate.
            val channel = NotificationChannel("ibliss_id", "ibliss_name", NotificationManager.IMPORTANCE_LOW)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)

            // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on, and request code 0
            // with the same intent makes later calls reuse this PendingIntent.
            val pendingIntent = PendingIntent.getActivity(context, 0,
                Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE)

            val notification = NotificationCompat.Builder(this, "ibliss_id")
                .setContentTitle("iBliss background running")
                .setContentText("iBliss background running")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build()

            startForeground(1, notification)
        } else {
            //创建NotificationCompat.Builder对象
            val builder = NotificationCompat.Builder(this)
                .setContentTitle("iBliss background running")
                .setContentText("iBliss background running")
                .setSmallIcon(R.mipmap.ic_launcher)
            builder.build().apply {
                //绑定Notification，发送通知请求
                startForeground(1,this)
            }

        }


    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        //创建NotificationCompat.Builder对象, on the channel that onCreate made
        val builder = NotificationCompat.Builder(this, "ibliss_id")
            .setContentTitle("iBliss background running")
            .setContentText("iBliss background running")
            .setSmallIcon(R.mipmap.ic_launcher)
        builder.build().apply {
            //绑定Notification，发送通知请求
            startForeground(1,this)
        }

        // START_STICKY asks the system to restart the service after it is killed; the restart may
        // pass a null intent, which this method never reads.
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder {
        Log.d(TAG, "Binding to DialogService.")
        return binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Log.d(TAG, "Unbinding from DialogService.")
        return super.onUnbind(intent)
    }

}
