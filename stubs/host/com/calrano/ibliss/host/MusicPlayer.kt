// Stand-in for the phone's media player (a host program, not the project's code), for runs under
// Robolectric: a media session playing one title, made the phone's active session through Robolectric's
// MediaSessionManager shadow. Robolectric's MediaSession hands its controller no working session binder,
// so the player is that binder itself: it answers the transport controls as a player does and records them.
// allowListener plays the phone's side of notification-listener access: the setting the app reads and
// Android binding the app's NotificationListener.
package com.calrano.ibliss.host

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.ISessionController
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Binder
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.provider.Settings
import com.calrano.ibliss.service.NotificationListener
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.PlaybackInfoBuilder

class MusicPlayer(app: Application, title: String, artist: String, val maxVolume: Int = 16) {
    /** The transport controls the player got, in order: play, pause, next, previous. */
    val calls = CopyOnWriteArrayList<String>()
    private val binder = Binder()
    private val main = Handler(Looper.getMainLooper())
    private val session: ISessionController = Proxy.newProxyInstance(
        ISessionController::class.java.classLoader, arrayOf(ISessionController::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "play" -> { calls += "play"; main.post { setPlaying(true) } }
            "pause" -> { calls += "pause"; main.post { setPlaying(false) } }
            "next", "previous" -> calls += method.name
            "asBinder" -> return@newProxyInstance binder
        }
        when (method.returnType) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            else -> null
        }
    } as ISessionController
    val controller: MediaController = MediaController(app, MediaSession.Token(Process.myUid(), session))

    init {
        shadowOf(controller).apply {
            setPackageName("com.example.player")
            setMetadata(
                MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, title)
                    .putString(MediaMetadata.METADATA_KEY_ARTIST, artist)
                    .putLong(MediaMetadata.METADATA_KEY_DURATION, 200_000).build()
            )
            setPlaybackInfo(PlaybackInfoBuilder.newBuilder().setMaxVolume(maxVolume).setCurrentVolume(maxVolume / 2).build())
            setPlaybackState(state(true))
        }
        shadowOf(app.getSystemService(MediaSessionManager::class.java)).addController(controller)
    }

    fun setPlaying(playing: Boolean): Unit = shadowOf(controller).executeOnPlaybackStateChanged(state(playing))

    private fun state(playing: Boolean) = PlaybackState.Builder()
        .setState(if (playing) PlaybackState.STATE_PLAYING else PlaybackState.STATE_PAUSED, 0, 1f).build()

    companion object {
        /** The user gave the app notification access: the setting is on and Android binds its listener. */
        fun allowListener(app: Application) {
            val listener = ComponentName(app, NotificationListener::class.java)
            Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", listener.flattenToString())
            val service = Robolectric.buildService(NotificationListener::class.java).create().get()
            for (intent in listOf(
                Intent(app, NotificationListener::class.java),
                Intent("com.calrano.ibliss.BIND_RC_CONTROL_SERVICE").setPackage(app.packageName),
            )) {
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, listener, service.onBind(intent))
            }
        }
    }
}
