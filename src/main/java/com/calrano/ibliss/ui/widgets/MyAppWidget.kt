/*
 * Runs a home-screen widget that shows the BLE connection state, left and right power, the media
 * play state and a game mode flag, and turns taps into media and game mode commands. The system
 * creates a provider instance for each broadcast, so the first instance of each class registers
 * itself as a Koin property and subscribes to the media LiveData and the BLE streams, while every
 * instance reads power and game mode once. updateAppWidget picks a layout from the connection
 * state, wires the click PendingIntents, caches the RemoteViews by widget id and pushes them.
 * Later stream updates go through updateWidgetData and patch only those cached views. Subclasses
 * can override getKClass and getRemoteViews to apply the same logic to another provider and
 * layout.
 */
package com.calrano.ibliss.ui.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.RemoteViews

import com.polidea.rxandroidble2.RxBleConnection
import com.calrano.ibliss.MainActivity
import com.calrano.ibliss.R
import com.calrano.ibliss.data.BleEventType
import com.calrano.ibliss.model.BleRepository
import com.calrano.ibliss.model.MediaRepository
import com.calrano.ibliss.model.SpRepository

import kotlin.math.max
import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.awaitFirst

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implementation of App Widget functionality.
 */
open class MyAppWidget : AppWidgetProvider(), KoinComponent {
    private val TAG: String = "MyAppWidget"
    private val mediaRepository: MediaRepository by inject()
    val bleRepository: BleRepository by inject()
    val spRepository: SpRepository by inject()
    /**
     * Taken from Koin, not from the callbacks. updateWidgetData and getRemoteViews use this
     * context, while the callbacks pass their own context to updateAppWidget.
     */
    val context: Context by inject()
    /**
     * The last playing flag the media observer saw; only a change causes a redraw. Because it
     * starts false, a first emission with playing=false redraws nothing.
     */
    private var lastIsPlay = false


    /**
     * Holds the last RemoteViews built by updateAppWidget, keyed by widget id. Stream and LiveData
     * updates only patch widgets found here; ids without an entry are skipped until
     * updateAppWidget runs for them. Every provider of a class builds into the first one's map.
     */
    private val remoteViews: MutableMap<Int, RemoteViews> =
        getKoin().getProperty<MyAppWidget>(getKClass().java.name)?.remoteViews ?: mutableMapOf()

    init {
        // The system builds a new provider for each broadcast: only the first of each class
        // listens, for all of them, so listeners do not pile up.
        val first = getKoin().getProperty<MyAppWidget>(getKClass().java.name) == null
        // This must run after the remoteViews initializer above. For the first instance that
        // initializer found no property and made a fresh map; later instances of the same class
        // reuse this instance's map. The key is the class name, so each subclass gets its own
        // first instance.
        if (first) getKoin().setProperty(getKClass().java.name, this)
        // Every instance loads the LiveData, but only the first instance observes it.
        val liveData = mediaRepository.loadAsLiveData()
        if (first) liveData.observeForever { mediaPlayerData ->
            if (mediaPlayerData.playing != lastIsPlay) {
                lastIsPlay = mediaPlayerData.playing
                updateWidgetData { context, appWidgetManager, appWidgetId ->

                    remoteViews.get(appWidgetId)?.let {
                        // changeRemoteViewMedia reads the LiveData's current value again rather
                        // than using mediaPlayerData.
                        changeRemoteViewMedia(it)
                        appWidgetManager.updateAppWidget(appWidgetId, it)
                    }

                }
            }
        }
        // If bleClient is null, the safe-call chain yields null and the coroutine ends without
        // collecting anything.
        if (first) CoroutineScope(Dispatchers.Main).launch {
            bleRepository.bleClient?.powerStream()?.asFlow()?.collect {
                // Negative readings are clamped, so a left value of -1 is shown as "0%".
                leftPower = max(it.left, 0)
                rightPower = max(it.right, 0)
                updateWidgetData { context, appWidgetManager, appWidgetId ->
                    remoteViews.get(appWidgetId)?.let {
                        changeRemoteViewPower(it)
                        appWidgetManager.updateAppWidget(appWidgetId, it)
                    }
                }
            }
        }

        // Same pattern as the power stream: store the flag, then patch only the cached views.
        if (first) CoroutineScope(Dispatchers.Main).launch {
            bleRepository.bleClient?.gameModeStream()?.asFlow()?.collect {
                gameModeOpen = it.open
                updateWidgetData { context, appWidgetManager, appWidgetId ->

                    remoteViews.get(appWidgetId)?.let {
                        changeRemoteViewGameMode(it)
                        appWidgetManager.updateAppWidget(appWidgetId, it)
                    }

                }
            }
        }

        // These connection events can change which layout getRemoteViews returns, so they trigger
        // a full rebuild through updateWidget instead of a patch. Other event types are ignored.
        if (first) CoroutineScope(Dispatchers.Main).launch {
            bleRepository.loadAsObservable().asFlow().collect { bleEvent ->
                when (bleEvent.bleEventType) {
                    BleEventType.EVENT_STATE_DISCOVERED -> updateWidget()
                    BleEventType.EVENT_STATE_CONNECTTING -> updateWidget()
                    BleEventType.EVENT_STATE_DISCONNECTED -> updateWidget()
                    BleEventType.EVENT_STATE_NOTIFY_SUCCESS -> updateWidget()
                    BleEventType.EVENT_STATE_NOTIFY_FAILURE -> updateWidget()
                    BleEventType.EVENT_STATE_SCAN_FAIL -> updateWidget()
                    else -> {}
                }
            }
        }
        // Every instance, first or not, fetches the current values once. The results only patch
        // views already in the shared map.
        loadPowerBle()
        loadGameModeOpenBle()


    }
    /**
     * These values belong to each instance. A later instance's updateAppWidget uses its own
     * copies, which only its own loadPowerBle fills.
     */
    var leftPower = 0
    var rightPower = 0
    fun changeRemoteViewPower(remoteViews: RemoteViews) {
        Log.d(TAG, "修改RemoteViews电量")
        remoteViews.setTextViewText(R.id.leftPower, "${leftPower}%")
        remoteViews.setTextViewText(R.id.rightPower, "${rightPower}%")
    }
    fun changeRemoteViewMedia(remoteViews: RemoteViews) {
        Log.d(TAG, "修改RemoteViews音乐状态")
        // Any layout not listed, such as big_app_widget_disconnected, gets resource id 0 for
        // musicPlay.
        val iconResId = when (remoteViews.layoutId) {
            R.layout.small_app_widget -> {
                if (mediaRepository.loadAsLiveData().value?.playing == true) R.mipmap.widget_pause_small else R.mipmap.widget_play_small
            }
            R.layout.medium_app_widget -> {
                if (mediaRepository.loadAsLiveData().value?.playing == true) R.mipmap.widget_pause_medium else R.mipmap.widget_play_medium
            }
            R.layout.big_app_widget -> {
                if (mediaRepository.loadAsLiveData().value?.playing == true) R.mipmap.widget_pause_big else R.mipmap.widget_play_big
            }
            else -> 0
        }
        remoteViews.setImageViewResource(R.id.musicPlay, iconResId)
    }

    fun loadPowerBle() {
        CoroutineScope(Dispatchers.Main).launch {
            // awaitFirst suspends until the first emission. A null bleClient skips the update
            // entirely.
            val power = bleRepository.bleClient?.power?.awaitFirst()
            power?.let {
                leftPower = max(it.left, 0)
                rightPower = max(it.right, 0)
                updateWidgetData { context, appWidgetManager, appWidgetId ->
                    remoteViews.get(appWidgetId)?.let {
                        changeRemoteViewPower(it)
                        appWidgetManager.updateAppWidget(appWidgetId, it)
                    }
                }
            }
        }
    }

    fun loadGameModeOpenBle() {
        CoroutineScope(Dispatchers.Main).launch {
            val state = bleRepository.bleClient?.gameMode?.awaitFirst()
            state?.let {
                gameModeOpen = it.open
                updateWidgetData { context, appWidgetManager, appWidgetId ->
                    remoteViews.get(appWidgetId)?.let {
                        changeRemoteViewGameMode(it)
                        appWidgetManager.updateAppWidget(appWidgetId, it)
                    }
                }
            }
        }
    }

    internal var gameModeOpen = false
    /**
     * Reads the device's current state instead of the local flag and writes its inverse. Example:
     * the device reports open=true, so gameModeOpen becomes false and setGameMode(false) is sent.
     * This method redraws nothing itself.
     */
    fun toggleGameModeOpen() {
        CoroutineScope(Dispatchers.Main).launch {
            val gameMode = bleRepository.bleClient?.gameMode?.awaitFirst()
            gameMode?.let {
                gameModeOpen = !it.open
                bleRepository.bleClient?.setGameMode(gameModeOpen)?.awaitFirst()
            }
        }
    }

    fun changeRemoteViewGameMode(remoteViews: RemoteViews) {
        Log.d(TAG, "修改RemoteViews游戏模式$gameModeOpen")
        // Same mapping as the media icon: the size of the layout picks the icon, the flag picks
        // open or closed, and unlisted layouts get 0.
        val iconResId = when (remoteViews.layoutId) {
            R.layout.small_app_widget -> {
                if (gameModeOpen) R.mipmap.widget_game_mode_open_small else R.mipmap.widget_game_mode_small
            }
            R.layout.medium_app_widget -> {
                if (gameModeOpen) R.mipmap.widget_game_mode_open_medium else R.mipmap.widget_game_mode_medium
            }
            R.layout.big_app_widget -> {
                if (gameModeOpen) R.mipmap.widget_game_mode_open_big else R.mipmap.widget_game_mode_big
            }
            else -> 0
        }
        remoteViews.setImageViewResource(R.id.gameMode, iconResId)
    }
    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray
    ) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {

            // This does a full rebuild for each id, which also replaces that id's entry in the
            // cached map.
            updateAppWidget(context, appWidgetManager, appWidgetId)
            Log.i(TAG, "onUpdate")
        }
    }

    /*
           * 第一次添加的时候调用
           */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)

        // Rebuilds every widget id of this provider's class through the injected context.
        updateWidget()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d(TAG, intent.toString())
        // The "handle" extra is only present on tap intents built by getPendingIntent.
        intent?.getStringExtra("handle")?.let {
            Log.d(TAG, it)
        }
        intent?.getStringExtra("handle")?.let {
            // Unknown handle values fall through without any action.
            when (it) {
                "previous" -> mediaRepository.previous()
                "next" -> mediaRepository.next()
                "play" -> mediaRepository.playOrStop()
                "game_mode" -> toggleGameModeOpen()
            }
        }

        // super then handles the system's widget actions. Tap intents carry no action, so only the
        // when above acts on them.
        super.onReceive(context, intent)


    }


    /**
     * 最后一个Widget被卸载的时候调用
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }


    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        // A resize gets a full rebuild of that one widget.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        if (context != null && appWidgetManager != null) {
            // 当Widget被调整大小后，根据需要更新样式或布局
            updateAppWidget(context, appWidgetManager, appWidgetId)
            Log.i(TAG, "onAppWidgetOptionsChanged")
        }

    }


    fun updateAppWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {

        // The when below reads bleState a second time, so both reads should agree for the layout
        // and the bindings to match.
        val remoteViews = getRemoteViews()

        when (bleRepository.bleState) {
            RxBleConnection.RxBleConnectionState.CONNECTED -> {
                // Each button uses a distinct request code. Intents to the same component that
                // differ only in extras would otherwise resolve to the same PendingIntent, and
                // every button would send the same handle. The media and game mode buttons are
                // only bound in the connected state.
                remoteViews.setOnClickPendingIntent(
                    R.id.musicPrevious, getPendingIntent(
                        context, "previous", 1
                    )
                )
                remoteViews.setOnClickPendingIntent(
                    R.id.musicPlay, getPendingIntent(
                        context, "play", 2
                    )
                )
                remoteViews.setOnClickPendingIntent(
                    R.id.musicNext, getPendingIntent(
                        context, "next", 3
                    )
                )
                remoteViews.setOnClickPendingIntent(
                    R.id.gameMode, getPendingIntent(
                        context, "game_mode", 4
                    )
                )
            }

            RxBleConnection.RxBleConnectionState.CONNECTING -> {
                // connectInfo is only set in the non-connected states, which all use the
                // disconnected layout.
                remoteViews.setTextViewText(
                    R.id.connectInfo,
                    context.getResources().getString(R.string.tips_connecting)
                )
            }

            RxBleConnection.RxBleConnectionState.DISCONNECTED -> {
                remoteViews.setTextViewText(
                    R.id.connectInfo,
                    context.getResources().getString(R.string.tips_disconnected)
                )
            }

            RxBleConnection.RxBleConnectionState.DISCONNECTING -> {
                remoteViews.setTextViewText(
                    R.id.connectInfo,
                    context.getResources().getString(R.string.tips_disconnected)
                )
            }
        }

        // Create an Intent to launch MainActivity
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            /* context = */ context,
            /* requestCode = */ 0,
            /* intent = */ Intent(context, MainActivity::class.java),
            /* flags = */ PendingIntent.FLAG_IMMUTABLE
        )
        // Both icons open MainActivity whatever the connection state is.
        remoteViews.setOnClickPendingIntent(R.id.appIcon, pendingIntent)
        remoteViews.setOnClickPendingIntent(R.id.iblissIcon, pendingIntent)

        // Instruct the widget manager to update the widget
        this@MyAppWidget.remoteViews[appWidgetId] = remoteViews
        changeRemoteViewGameMode(remoteViews)
        changeRemoteViewMedia(remoteViews)
        changeRemoteViewPower(remoteViews)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    open fun getRemoteViews(): RemoteViews {
        // Only CONNECTED gets the full layout; connecting, disconnected and disconnecting all
        // share the disconnected layout.
        return when (bleRepository.bleState) {

            RxBleConnection.RxBleConnectionState.CONNECTED -> {
                RemoteViews(context.packageName, R.layout.big_app_widget)
            }

            RxBleConnection.RxBleConnectionState.CONNECTING -> {
                RemoteViews(context.packageName, R.layout.big_app_widget_disconnected)

            }

            RxBleConnection.RxBleConnectionState.DISCONNECTED -> {
                RemoteViews(context.packageName, R.layout.big_app_widget_disconnected)

            }

            RxBleConnection.RxBleConnectionState.DISCONNECTING -> {

                RemoteViews(context.packageName, R.layout.big_app_widget_disconnected)
            }
        }
    }

    fun getPendingIntent(context: Context, actionName: String, requestCode: Int): PendingIntent {

        // The explicit target is getKClass, so a tap comes back to onReceive of the same provider
        // class, including subclasses.
        var intent = Intent(context, getKClass().java);
        intent.putExtra("handle", actionName);
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        );
    }

    /**
     * This class is used for the Koin property key, the ComponentName lookup in updateWidgetData
     * and the tap intents. A subclass must override it to keep its widgets and listeners apart
     * from this class.
     */
    open fun getKClass(): KClass<out MyAppWidget> {
        return MyAppWidget::class
    }

    /**
     * Looks up every widget id placed for this provider class and calls the callback once per id
     * with the injected context. A null manager or a null id array does nothing, and an empty
     * array leads to no calls.
     */
    fun updateWidgetData(updateWidgetDataWithId: (Context, AppWidgetManager, Int) -> Unit) {
        val appWidgetManager =
            context.getSystemService(Context.APPWIDGET_SERVICE) as AppWidgetManager?
        appWidgetManager?.let { manager ->
            val appWidgetIds = manager.getAppWidgetIds(
                ComponentName(
                    context,
                    getKClass().java
                )
            )
            appWidgetIds?.let {
                it.forEach { appWidgetId ->
                    updateWidgetDataWithId(context, manager, appWidgetId)
                }


            }
        }

    }


    /**
     * A full rebuild of each placed widget, used when the connection state changes or on
     * onEnabled.
     */
    fun updateWidget() {
        Log.i(TAG, "tryUpdateWidget")

        updateWidgetData { context, appWidgetManager, appWidgetId ->
            updateAppWidget(context, appWidgetManager, appWidgetId)
            Log.i(TAG, "updateWidget")

        }
    }

}
