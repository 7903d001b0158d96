package com.calrano.ibliss

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.calrano.ibliss.host.Earphone
import com.calrano.ibliss.host.Phone
import com.calrano.ibliss.service.DialogService
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.BleViewState
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestCoroutineScheduler

/**
 * Test helper: the app as Android starts it (its launcher activity), under Robolectric, with the
 * phone's Bluetooth ready and the earphone's stand-in about when a test makes one.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * Where the pages' effects (LaunchedEffect, side-effect collectors) run; by default they resume
     * on the thread that wakes them. A test whose effects must run on the main thread (navigation)
     * sets [effectsOnMainThread]: they then run on [effectScheduler]'s dispatcher, which [idle] runs
     * on the main thread as time passes.
     */
    open val effectsOnMainThread: Boolean get() = false
    private val effectScheduler = TestCoroutineScheduler()
    private val effectContext: CoroutineContext
        get() = if (effectsOnMainThread) StandardTestDispatcher(effectScheduler) else EmptyCoroutineContext

    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(effectContext)

    val app: Application get() = ApplicationProvider.getApplicationContext()
    var earphone: Earphone? = null

    fun text(id: Int): String = app.getString(id)

    /**
     * Lets the app work for a while: the view models' intents run on background threads and post
     * to the main looper, which runs on here.
     */
    fun idle(millis: Long = 300) {
        repeat((millis / 50).toInt().coerceAtLeast(1)) {
            Thread.sleep(50)
            if (effectsOnMainThread) effectScheduler.run { advanceTimeBy(50); runCurrent() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        compose.waitForIdle()
    }

    /** Starts the launcher as the launcher icon does; Android runs the app's own service when it binds it. */
    fun launch(): ActivityScenario<LaunchActivity> {
        val service = Robolectric.buildService(DialogService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, DialogService::class.java), service.onBind(Intent(app, DialogService::class.java))
        )
        return ActivityScenario.launch(LaunchActivity::class.java).also { started += it }
    }

    /** The activities a test started; closed after it, so that none of their pages lives on into the next test. */
    private val started = mutableListOf<ActivityScenario<*>>()

    /** The tab host, once a test has followed the launcher to it. */
    lateinit var main: ActivityScenario<MainActivity>

    /** The activity that the app asked Android to start last, started the way Android would. */
    fun followStartedActivity(): ActivityScenario<MainActivity> {
        val intent: Intent = shadowOf(app).nextStartedActivity
        return ActivityScenario.launch<MainActivity>(intent).also { main = it; started += it }
    }

    /** The payloads of the frames with command [cmd] that the app wrote to the earphone. */
    fun sent(cmd: Int) = earphone!!.received.filter { it[3].toInt() == cmd }
        .map { f -> f.copyOfRange(4, f.size - 1).map { it.toInt() and 0xFF } }

    /** The state of the one BleViewModel the pages share (the tab host's view-model store). */
    fun bleState(): BleViewState {
        var state: BleViewState? = null
        main.onActivity { state = it.viewModel<BleViewModel>().value.container.stateFlow.value }
        return state!!
    }

    /** Clicks the Mine tab, then its row [label]. */
    fun mineRow(label: Int) {
        compose.onNodeWithText(text(R.string.tab_mine)).performClick()
        idle()
        compose.onNodeWithText(text(label)).performClick()
        idle()
    }

    /** Idles until [done] holds; fails after [seconds]. */
    fun waitUntil(what: String, seconds: Int = 15, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle(100)
        }
    }

    /**
     * From the Device tab with no stored earphone (after [startAgreed]): puts [phone] in range,
     * taps add device, taps it in the select-earphone dialog and waits until the app holds it connected.
     */
    fun connectEarphone(phone: Earphone = Earphone(app)): Earphone {
        earphone = phone
        compose.onAllNodesWithText(text(R.string.title_add_device)).onFirst().performClick()
        waitUntil("the earphone in the scan list") { compose.onAllNodesWithText(phone.name).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(phone.name).onFirst().performClick()
        waitUntil("the earphone connected") { bleState().isConnected && phone.connected }
        return phone
    }

    /** A start after the user agreed once: the launcher goes straight on to the tabs. */
    fun startAgreed(): ActivityScenario<MainActivity> {
        Phone.ready(app)
        app.getSharedPreferences("ibliss_agree_info", 0).edit().putBoolean("agree", true).commit()
        launch()
        idle()
        return followStartedActivity().also { idle() }
    }

    /**
     * Puts [phone] in range and connects it as the select-earphone dialog does, through the
     * activity's BleViewModel: its name first, then the connection.
     */
    fun connectEarphone(scenario: ActivityScenario<MainActivity>, phone: Earphone = Earphone(app)): Earphone {
        earphone = phone
        scenario.onActivity { it.viewModel<BleViewModel>().value.run { changeBleName(phone.name); connect(phone.mac) } }
        repeat(50) { if (!phone.notifying) idle(100) }
        idle(2000)
        return phone
    }

    @After
    fun stopApp() {
        started.forEach { it.close() }
        earphone?.shutdown()
        stopKoin()
    }
}
