/*
 * Tests the three home-screen widget providers through Robolectric's AppWidgetManager shadow with
 * an Earphone connected, and also checks the keep-alive DialogService and
 * NotificationCollectorService. Widget views are read back with getViewFor, and a tap is replayed
 * by looking up the app's existing broadcast PendingIntent and sending it. In the widget test, the
 * steps share one connection and one earphone state. The disconnect comes last because it removes
 * the music and battery views that the earlier checks read.
 */
package com.calrano.ibliss

import android.app.ActivityManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calrano.ibliss.host.MusicPlayer
import com.calrano.ibliss.model.MediaRepository
import com.calrano.ibliss.service.DialogService
import com.calrano.ibliss.service.NotificationCollectorService
import com.calrano.ibliss.service.NotificationListener
import com.calrano.ibliss.ui.widgets.MediumAppWidget
import com.calrano.ibliss.ui.widgets.MyAppWidget
import com.calrano.ibliss.ui.widgets.SmallAppWidget
import com.calrano.ibliss.viewmodel.BleViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** J23: the home-screen widgets and the keep-alive service. */
class WidgetTest : AppTest() {
    /**
     * The shadow is fetched again on every access rather than cached.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * createdFromResId is the resource id the drawable was built from, so icon checks compare
     * against R.mipmap ids.
     */
    private fun View.picture(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    /** The app's own pending intent for a widget button, sent as the home screen does on a tap. */
    private fun press(widget: Class<*>, requestCode: Int) {
        // FLAG_NO_CREATE yields null unless the app already registered an intent with this request
        // code and target class, so a missing button fails here with a NullPointerException.
        PendingIntent.getBroadcast(app, requestCode, Intent(app, widget), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)!!.send()
        idle(1000)
    }

    @Test
    fun widgetsShowTheEarphoneAndTheirButtonsAct() {
        MusicPlayer.allowListener(app)
        val player = MusicPlayer(app, "Ocean Road", "The Testers")
        val earphone = connectEarphone(startAgreed())
        // Left and right hold different values, so a swapped display fails the checks below.
        earphone.batteryLeft = 64
        earphone.batteryRight = 37
        val small = widgets.createWidget(SmallAppWidget::class.java, R.layout.small_app_widget)
        val medium = widgets.createWidget(MediumAppWidget::class.java, R.layout.medium_app_widget)
        val big = widgets.createWidget(MyAppWidget::class.java, R.layout.big_app_widget)
        idle(1500)

        // The small widget is left out because only the medium and big layouts are checked for
        // battery views.
        for (id in listOf(medium, big)) {
            assertEquals("64%", widgets.getViewFor(id).text(R.id.leftPower))
            assertEquals("37%", widgets.getViewFor(id).text(R.id.rightPower))
        }
        assertEquals(R.mipmap.widget_pause_small, widgets.getViewFor(small).picture(R.id.musicPlay))
        assertEquals(R.mipmap.widget_pause_medium, widgets.getViewFor(medium).picture(R.id.musicPlay))
        assertEquals(R.mipmap.widget_game_mode_big, widgets.getViewFor(big).picture(R.id.gameMode))
        // the home screen makes a provider for each broadcast; those that come later add no listener
        val music = GlobalContext.get().get<MediaRepository>().loadAsLiveData()
        // Reads the size of androidx LiveData's private observer map through reflection.
        fun listeners() = ReflectionHelpers.callInstanceMethod<Int>(ReflectionHelpers.getField<Any>(music, "mObservers"), "size")
        val listening = listeners()
        widgets.createWidget(SmallAppWidget::class.java, R.layout.small_app_widget)
        // The extra provider instance must leave the observer count unchanged.
        assertEquals(listening, listeners())

        // play/pause reaches the player, and the widgets follow it
        press(SmallAppWidget::class.java, 2)
        // The player must have received exactly one call, a pause.
        assertEquals(listOf("pause"), player.calls.toList())
        assertEquals(R.mipmap.widget_play_big, widgets.getViewFor(big).picture(R.id.musicPlay))

        // game mode: read (29), then set to the opposite (24)
        val before = earphone.received.size
        press(MediumAppWidget::class.java, 4)
        // Byte 3 of each frame is the command code. Other frames may come in between, but the two
        // codes must appear in this order.
        assertEquals(listOf(29, 24), earphone.received.drop(before).map { it[3].toInt() }.filter { it == 29 || it == 24 })
        // The earphone starts with gameMode false, so the opposite value is true.
        assertTrue(earphone.gameMode)

        // the icon opens the app
        PendingIntent.getActivity(app, 0, Intent(app, MainActivity::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)!!.send()
        // nextStartedActivity takes the queued start intent from the shadow, which shows that the
        // icon's pending intent started MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // the earphone goes away: each widget shows its disconnected layout while the app reconnects
        earphone.reachable = false
        earphone.dropLink()
        waitUntil("the link lost") { !bleState().isConnected }
        idle(1000)
        for (id in listOf(small, medium, big)) {
            // The absence of the play button shows that the disconnected layout replaced the
            // connected one.
            assertEquals(null, widgets.getViewFor(id).findViewById<View>(R.id.musicPlay))
            assertEquals(text(R.string.tips_connecting), widgets.getViewFor(id).text(R.id.connectInfo))
        }
    }

    @Test
    fun theKeepAliveServiceIsBoundOnceTheAppHasStarted() {
        val scenario = startAgreed()
        scenario.onActivity {
            // The connection object held by BleViewModel must be among the app's bound service
            // connections.
            assertTrue(shadowOf(app).boundServiceConnections.contains(it.viewModel<BleViewModel>().value.dialogConnection))
        }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(notifications.any { shadowOf(it).contentTitle == "iBliss background running" })
        // started as well, it stays in the foreground on the channel it made
        val started = Robolectric.buildService(DialogService::class.java).create().startCommand(0, 1).get()
        assertEquals("ibliss_id", shadowOf(started).lastForegroundNotification.channelId)
    }

    @Test
    fun theCollectorRestartsTheNotificationListenerOnlyWhenItIsNotRunning() {
        val listener = ComponentName(app, NotificationListener::class.java)
        // The listener is reported running in this process, so the collector must leave its
        // enabled setting at the default.
        val running = ActivityManager.RunningServiceInfo().apply { service = listener; pid = Process.myPid() }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(running))
        Robolectric.buildService(NotificationCollectorService::class.java).create().startCommand(0, 1)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.packageManager.getComponentEnabledSetting(listener))
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf())
        // Only create() is called here, so the re-enable seen below happens during creation with
        // no running listener reported.
        Robolectric.buildService(NotificationCollectorService::class.java).create()
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(listener))
    }
}
