package com.calrano.ibliss

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.calrano.ibliss.host.Earphone
import com.calrano.ibliss.host.Phone
import com.calrano.ibliss.service.DialogService
import com.calrano.ibliss.viewmodel.BleViewModel
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Test helper: the app as Android starts it (its launcher activity), under Robolectric, with the
 * phone's Bluetooth ready and the earphone's stand-in about when a test makes one.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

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
        return ActivityScenario.launch(LaunchActivity::class.java)
    }

    /** The activity that the app asked Android to start last, started the way Android would. */
    fun followStartedActivity(): ActivityScenario<MainActivity> {
        val intent: Intent = shadowOf(app).nextStartedActivity
        return ActivityScenario.launch(intent)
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
     * Puts the earphone's stand-in in range and connects to it as the app's pages do, through
     * BleViewModel.connect(mac).
     */
    fun connectEarphone(scenario: ActivityScenario<MainActivity>, model: String = "iB103"): Earphone {
        val device = Earphone(app, model = model).also { earphone = it }
        scenario.onActivity { it.getViewModel<BleViewModel>().connect(device.mac) }
        idle(1500)
        return device
    }

    @After
    fun stopApp() {
        earphone?.shutdown()
        stopKoin()
    }
}
