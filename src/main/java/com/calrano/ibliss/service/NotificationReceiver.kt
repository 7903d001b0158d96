package com.calrano.ibliss.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.calrano.ibliss.model.MediaRepository

/**
 * Hands NotificationListener's "notification_event" broadcasts on to MediaRepository: once the
 * listener is connected, the repository binds it and follows the phone's media sessions.
 */
class NotificationReceiver(private val repository: MediaRepository) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.getStringExtra(NotificationListener.NOTIFICATION_STATUS) == NotificationListener.NOTIFICATION_STATUS_OPEN) {
            repository.bindMusicService()
        }
    }
}
