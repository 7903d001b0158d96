package com.calrano.ibliss

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.calrano.ibliss.host.Earphone
import com.calrano.ibliss.host.Phone
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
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

    /** Runs the main looper on for a while, so that delayed work and replies land. */
    fun idle(millis: Long = 0) {
        repeat(((millis / 50) + 1).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(if (millis > 0) 20 else 0)
        }
        compose.waitForIdle()
    }

    /** Starts the launcher as the launcher icon does. */
    fun launch(): ActivityScenario<LaunchActivity> = ActivityScenario.launch(LaunchActivity::class.java)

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

    @After
    fun stopApp() {
        earphone?.shutdown()
        stopKoin()
    }
}
