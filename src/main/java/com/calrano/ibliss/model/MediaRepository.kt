/*
 * Tracks whichever media session is currently active on the device and republishes its track,
 * lyric, playback and volume state as a LiveData of MusicData. Setup runs in a fixed order:
 * initService registers a receiver and starts a collector service, then binds the notification
 * listener only when notification-listener access is granted, and only after that binds a control
 * service whose connection callback attaches to the active sessions. From then on, session
 * callbacks and a one-second timer both funnel into broadcastControllerState, which reads the
 * controller and moves the lyric cursor before posting. The same repository also forwards
 * transport and volume commands to the tracked controller.
 */
package com.calrano.ibliss.model

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.MediaSessionManager.OnActiveSessionsChangedListener
import android.media.session.PlaybackState
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.util.Log

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calrano.ibliss.data.MusicData
import com.calrano.ibliss.service.NotificationCollectorService
import com.calrano.ibliss.service.NotificationListener
import com.calrano.ibliss.service.NotificationReceiver

import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.TreeMap

import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Gets its Context from Koin, so it must be created where a Context is bound; the lyric map and
 * cursor fields are shared between the timer thread and callback threads.
 */
class MediaRepository:KoinComponent {

    /**
     * Starts with empty strings, not playing and zeros, so observers get a value before any
     * session is found.
     */
    var musicData: MutableLiveData<MusicData> = MutableLiveData(MusicData("", "", "", "", false, 0.0, 0L, "", 0, 0))
    private var playTimer: Timer? = null
    /**
     * Always the first controller of the latest active-session list; every command method is a
     * no-op while it is null.
     */
    internal var mediaController: MediaController? = null
    private var mediaControllerCallback: MediaController.Callback? = null
    /**
     * Lyric lines keyed by start time in milliseconds; being a TreeMap lets changeCurrent find the
     * line around a playback position with floor and higher lookups.
     */
    var dictionnary: TreeMap<Long, String>? = null
    private var mTimes: ArrayList<Long>? = null
    /**
     * The start times of the current and next lyric lines, both keys of the map, updated only by
     * changeCurrent.
     */
    private var mCurrentTime : Long = 0
    private var mNextTime :Long = 0
    var isInitLrc: Boolean = false
    val context:Context by inject()
    private var sessionListener: OnActiveSessionsChangedListener? = null
    fun loadAsLiveData(): LiveData<MusicData> {
        return musicData
    }
    /**
     * The receiver is created per call and never unregistered here, so calling this twice
     * registers a second receiver.
     */
    fun initService(){
        Log.i(TAG, "initService")
        val filter = IntentFilter()
        filter.addAction(NotificationListener.NOTIFICATION_INTENT)
        val localReceiver = NotificationReceiver(this)
        ContextCompat.registerReceiver(context, localReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        context.startService(Intent(context, NotificationCollectorService::class.java))
        bindMusicService()

    }

    /**
     * Its bind happens inside checkNotificationPermission, only when listener access is already
     * enabled.
     */
    var mNotificationConnection: ServiceConnection =  object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {

            Log.i(TAG, "mNotificationConnection已连接")

        }
        override fun onServiceDisconnected(name: ComponentName) {
            Log.i(TAG, "mNotificationConnection已断开连接")
        }
    }
    /**
     * getActiveSessions with the listener component needs notification-listener access; without it
     * a SecurityException is thrown and swallowed, leaving mediaController null.
     */
    fun registerFallbackControllerCallback() {
        try {
            val mediaSessionManager = context.getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager
            val componentName = ComponentName(context.applicationContext, NotificationListener::class.java)

            // Removing the previous listener keeps repeated connections from stacking duplicate
            // session-change listeners.
            if (sessionListener != null) {
                mediaSessionManager?.removeOnActiveSessionsChangedListener(sessionListener!!)
            }

            sessionListener = OnActiveSessionsChangedListener { mediaControllers: List<MediaController> -> registerActiveSessionCallback(context, mediaControllers) }
            mediaSessionManager.addOnActiveSessionsChangedListener(sessionListener!!, componentName)

            // Handles sessions that already exist, since the listener only fires on later changes.
            val mediaControllers = mediaSessionManager?.getActiveSessions(componentName)
            registerActiveSessionCallback(context, mediaControllers)

            // Starts the one-second polling even before any callback fires; startTimer drops any
            // earlier timer first.
            startTimer()

        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * Called at startup and on every session-list change; it repoints mediaController at the first
     * controller and moves the single shared callback onto it.
     */
    private fun registerActiveSessionCallback(context: Context, controllers: List<MediaController>?) {
        // A null list throws here; from registerFallbackControllerCallback that is caught as a
        // NullPointerException. An empty list keeps the previous controller.
        if (controllers!!.isEmpty()) {
            return
        }

        mediaController = controllers.first()

        // The callback object is created once and reused, so it is first removed from every listed
        // controller to avoid a double registration on the new first one.
        if (mediaControllerCallback != null) {
            controllers.forEach { it.unregisterCallback(mediaControllerCallback!!) }

        } else {
            mediaControllerCallback = object : MediaController.Callback() {
                override fun onSessionEvent(sessionEvent: String, extras: Bundle?) {
                    super.onSessionEvent(sessionEvent, extras)
                    Log.i(TAG, sessionEvent)
                }

                // Playing restarts the polling timer and anything else stops it, so position
                // updates only tick during playback.
                override fun onPlaybackStateChanged(state: PlaybackState?) {
                    super.onPlaybackStateChanged(state)

                    state ?: return

                    val isPlaying = state.state == PlaybackState.STATE_PLAYING

                    if (!isPlaying) {
                        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        manager.cancel(0)

                        manager.cancel(8)
                        stopTimer()
                    } else {
                        startTimer()
                    }

                    // Passing isPlaying explicitly overrides the state read back from the
                    // controller inside broadcastControllerState.
                    broadcastControllerState(mediaController, isPlaying, initLrc = true)
                }

                override fun onMetadataChanged(metadata: MediaMetadata?) {
                    super.onMetadataChanged(metadata)

                    metadata ?: return

                    // The callback reads the mediaController field, not the controller it was
                    // registered on, so it reports whichever session is current.
                    broadcastControllerState(mediaController, null,initLrc = true)
                }

                override fun onQueueTitleChanged(title: CharSequence?) {
                    super.onQueueTitleChanged(title)
                    Log.i(TAG, "onQueueTitleChanged")
                }

                override fun onExtrasChanged(extras: Bundle?) {
                    super.onExtrasChanged(extras)
                    Log.i(TAG, "onExtrasChanged")
                }

                override fun onAudioInfoChanged(info: MediaController.PlaybackInfo?) {
                    super.onAudioInfoChanged(info)
                    Log.i(TAG, "onAudioInfoChanged")

                    broadcastControllerState(mediaController, null,initLrc = false)
                }
            }
        }

        mediaController!!.registerCallback(mediaControllerCallback!!)
        broadcastControllerState(mediaController, null, initLrc = true)
    }

    /**
     * Builds one snapshot from the controller and posts it. Each metadata field tries a primary
     * key and then a fallback key, and a failed read leaves that field null or zero instead of
     * aborting.
     */
    internal fun broadcastControllerState(
        mediaController: MediaController?, isPlaying: Boolean?, initLrc: Boolean
    ) {
        val mediaMetadata = mediaController?.metadata

        val playbackState = mediaController?.playbackState

        val playbackInfo = mediaController?.playbackInfo

        // With no controller or no metadata nothing is posted, so observers keep the last value.
        mediaMetadata ?: return

        var artist: String? = null
        var title: String? = null
        var subtitle: String? = null
        var albumArt: Bitmap? = null
        var duration = 0.0
        var position: Long

        try {
            artist = mediaMetadata?.getString(MediaMetadata.METADATA_KEY_ARTIST)
            if (artist == null) {
                artist = mediaMetadata?.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST)
            }
        } catch (ignored:Exception) {

        }

        try {
             title = mediaMetadata?.getString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE)
            if (title == null) {
                title = mediaMetadata?.getString(MediaMetadata.METADATA_KEY_TITLE)
            }
        } catch (ignored:Exception) {

        }

        try {
            subtitle = mediaMetadata?.getString(MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE)
            if (subtitle == null) {
                subtitle = mediaMetadata?.getString(MediaMetadata.METADATA_KEY_DISPLAY_DESCRIPTION)
            }
        } catch (ignored:Exception) {

        }

        try {
            albumArt = mediaMetadata?.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART)
            if (albumArt == null) {
                albumArt = mediaMetadata?.getBitmap(MediaMetadata.METADATA_KEY_ART)
            }
        } catch (ignored:Exception) {

        }

        try {
            // Duration stays 0.0 if the key is absent or the read throws.
            duration = mediaMetadata.getLong(MediaMetadata.METADATA_KEY_DURATION).toDouble()
        } catch (ignored: RuntimeException) {
        }

        // A zero duration forces position to -1, and a missing playback state also yields -1; for
        // example, a duration of 215000 and a position of 42000 give 42000.
        position = when {
            duration != 0.0 -> playbackState?.position
            else -> -1
        } ?: -1


        // Falls back to the controller's own state when the caller passed null, as the timer and
        // metadata paths do.
        val playing = isPlaying
            ?: (playbackState?.state == PlaybackState.STATE_PLAYING)


        // For one specific player package the position is always reported as -1.
        val packageName = mediaController.packageName  as String;
        if ("com.aimp.player".equals(packageName)) {
            position = -1;
        }

        // This player reports "artist-title" in the artist field
        if ("com.kugou.android".equals(packageName) && artist != null && artist.contains("-")) {
            // Takes the second piece of the split, so "A-B" gives "B" and "A-B-C" also gives "B".
            title = artist.split("-")[1];
        }

        // Must run before getCurrentLrc so the posted lyric matches this position; a position of
        // -1 selects the first line.
        changeCurrent(position)

        val currentVol: Int? = playbackInfo?.currentVolume
        val maxVol: Int? = playbackInfo?.maxVolume
        broadcast(artist, title, subtitle, getCurrentLrc(), playing, duration, position, packageName, currentVol, maxVol)
    }

    /**
     * Only one timer exists at a time because the old one is cancelled first. It fires immediately
     * and then every 1000 ms on the Timer's own thread.
     */
    internal fun startTimer() {
        stopTimer()

        playTimer = Timer()
        playTimer?.schedule(object : TimerTask() {
            override fun run() {
                broadcastControllerState(mediaController, null, initLrc = false)
            }
        }, Date(), 1000)
    }

    internal fun stopTimer() {
        playTimer?.cancel()
        playTimer = null
    }

    private fun broadcast(
        artist: String?,
         title: String?,
         subtitle: String?,
         lrc: String?,
         playing: Boolean,
         duration: Double,
         position: Long,
         player: String?,
         currentVol: Int?,
         maxVol: Int?
    ) {
        // postValue is used because this runs on timer and callback threads, not only the main
        // thread.
        musicData.postValue(MusicData(
             artist = artist, title = title, subtitle = subtitle, lrc = lrc, playing = playing, duration = duration,
             position = position, player = player, currentVol = currentVol, maxVol = maxVol,
        ))
    }

    // Parses an LRC timestamp such as "mm:ss.xx" into milliseconds
    private fun parseTime(time: String): Long {
        // Example: "01:23.45" gives 60000 + 23000 + 450 = 83450; "02:05" gets ".00" appended and
        // gives 125000.
        val arr = time.split (":").toTypedArray()
        if(arr[1]?.contains(".") == false){
            arr[1] = arr[1] + ".00"
        }

        val secondParts = arr[1].split(".").toTypedArray()
        // Strips non-digits and keeps at most three fractional digits, so ".2345" becomes "234",
        // which means 234 ms.
        val fraction = secondParts[1].replace("\\D+".toRegex(), "").replace("\r", "").replace("\n".toRegex(), "").trim { it <= ' ' }
        if (fraction.length > 3) {
            secondParts[1] = fraction.substring(0, 3)
        } else {
            secondParts[1] = fraction
        }

        // The fraction is scaled up to milliseconds by 10^(3 - digits), so "45" gives 450 and "5"
        // gives 500.
        return arr[0].replace("\\D+".toRegex(), "").replace("\r", "").replace("\n".toRegex(), "").trim { it <= ' ' }.toLong() * 60 * 1000 +
                secondParts[0].replace("\\D+".toRegex(), "").replace("\r", "").replace("\n".toRegex(), "").trim { it <= ' ' }.toLong() * 1000  +
                secondParts[1].toLong() * Math.pow(10.0, (3 - secondParts[1].length).toDouble()).toLong()

    }

    /**
     * Synchronized because both the timer thread and session callbacks call it through
     * broadcastControllerState.
     */
    @Synchronized
    fun changeCurrent(time: Long) {
        if (dictionnary == null) {
            return
        }
        if (dictionnary?.isEmpty() == true) {
            return
        }
        Log.i(TAG, "changeCurrent:$time");
        // higherKey is only called while time is below the last key, so it never returns null.
        // Example with keys 0, 5000 and 12000 and time 7000: next becomes 12000 and current
        // becomes 5000.
        mNextTime = dictionnary!!.lastKey()
        if (time < mNextTime) {
            mNextTime = dictionnary!!.higherKey(time)
        }
        // At or before the first key, including -1, current stays on the first line; past the last
        // key, such as 20000, both current and next are 12000.
        if (time > dictionnary!!.firstKey()) {
            mCurrentTime = dictionnary!!.floorKey(time)
        } else {
            mCurrentTime = dictionnary!!.firstKey()
        }
    }

    /**
     * Toggles based on the controller's reported state, so any state other than playing, such as
     * buffering, triggers play().
     */
    fun playOrStop(){
        val isPlaying : Boolean = mediaController?.playbackState?.state ==  PlaybackState.STATE_PLAYING

        if (isPlaying) {
            mediaController?.transportControls?.pause()
            Log.i(TAG, "pause()...")
        }
        else {
            mediaController?.transportControls?.play()
            Log.i(TAG, "play()...")
        }
    }

    /**
     * Returns 0 when there is no controller, the same value as a muted stream.
     */
    fun getVol():Int {
        return mediaController?.playbackInfo?.currentVolume ?: 0
    }
    fun getMaxVol():Int {
        return mediaController?.playbackInfo?.maxVolume ?: 0
    }

    /**
     * Flags of 0 ask the session to change volume without showing the system volume UI.
     */
    fun setVol(vol:Int) {
        mediaController?.setVolumeTo(vol, 0)
    }
    fun seekTo( position:Long){
        mediaController?.transportControls?.seekTo(position)
    }

    fun previous() {
        mediaController?.transportControls?.skipToPrevious()
    }
    fun next() {
        mediaController?.transportControls?.skipToNext()
    }
    /**
     * Returns null when there is no map, or when mCurrentTime is not a key, which can happen right
     * after the map is replaced and before changeCurrent runs.
     */
    private fun getCurrentLrc(): String? {
        var lrc: String? = null
        if (dictionnary != null && dictionnary?.isEmpty() == false) {
            lrc = dictionnary!![mCurrentTime]
        }
        return lrc
    }
    /**
     * Replaces the whole lyric map; the cursor fields keep their old values until the next
     * changeCurrent.
     */
    private fun setSourceLrc(lrcs: JSONObject) {
        Log.i(TAG, "setSourceLrc")
        Log.i(TAG, lrcs.toString())
        dictionnary = TreeMap()
        mTimes = ArrayList()

        // Each JSON key is a timestamp and each value a line; two keys parsing to the same
        // millisecond keep the later one. A malformed key throws out of this loop.
        for (key in lrcs.keys()) {
            val current = parseTime(key)
            mTimes!!.add(current)
            val lrc = lrcs.getString(key)
            dictionnary!![current] = lrc
        }
        isInitLrc = false
    }
    /**
     * Attaching to media sessions waits for this connection, so no controller is tracked until the
     * service binds.
     */
    var mMediaControlConnection: ServiceConnection =  object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            Log.i(TAG, "mMediaControlConnection已连接")

            registerFallbackControllerCallback()
        }
        override fun onServiceDisconnected(name: ComponentName) {
            Log.i(TAG, "mMediaControlConnection已断开连接")
        }
    }

    /**
     * With force, the control service is bound even when listener access is missing, although
     * session registration will then fail with a SecurityException.
     */
    fun bindMusicService(force: Boolean = false) {
        val checkNotificationPermission = checkNotificationPermission(context)
        Log.i(TAG, "checkNotificationPermission:$checkNotificationPermission")
        if (checkNotificationPermission || force) {
            // Restricting the intent to this package keeps the implicit bind from resolving to
            // another app.
            val intent = Intent("com.calrano.ibliss.BIND_RC_CONTROL_SERVICE")
            intent.setPackage(context.getPackageName())
            context.bindService(intent, mMediaControlConnection, Context.BIND_AUTO_CREATE)
        }
    }
    /**
     * Not a pure check: when access is missing it opens the listener settings screen, and when
     * access is present it binds the listener service.
     */
    private fun checkNotificationPermission(context: Context): Boolean {
        val listeners = NotificationManagerCompat.getEnabledListenerPackages(context)
        val localPkgName = context.packageName
        val isPermitted: Boolean
        // FLAG_ACTIVITY_NEW_TASK is needed because the context here may not be an Activity.
        if (!listeners.contains(localPkgName)) {
            isPermitted = false
            val mIntent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(mIntent)
        } else {
            val intent = Intent(context, NotificationListener::class.java)
            context.bindService(intent, mNotificationConnection, Context.BIND_AUTO_CREATE)
            isPermitted = true
        }
        return isPermitted
    }

    companion object {
        private const val TAG = "MediaRepository"
    }

}
