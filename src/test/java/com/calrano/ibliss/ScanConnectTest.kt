/*
 * Drives the app through the Device tab's scan and connect flow against the emulated Earphone and
 * Phone from the host package, then checks what the app read from the earphone, sent to it and
 * stored. Each test starts from startAgreed(), and most then reach a connected state with
 * connectEarphone. Results such as snackbars, the BLE state, preferences and Room rows arrive
 * asynchronously, so the tests poll them with waitUntil before asserting. Shadows of the
 * Robolectric application, scanner and activity stand in for the system where the app needs a scan
 * result, a Bluetooth switch or a permission answer.
 */
package com.calrano.ibliss

import android.Manifest
import android.content.pm.PackageManager
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.calrano.ibliss.host.Earphone
import com.calrano.ibliss.host.Phone
import com.calrano.ibliss.data.BleEvent
import com.calrano.ibliss.data.BleEventType
import com.calrano.ibliss.model.BleRepository
import com.calrano.ibliss.model.DbRepository
import com.calrano.ibliss.viewmodel.BleViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.GlobalContext

/** J4: scan and connect from the Device tab, and the BLE events behind the tab host's snackbars and dialogs. */
class ScanConnectTest : AppTest() {
    /**
     * Counts matches instead of asserting one, so a missing text gives false rather than a failure
     * and the call can be polled inside waitUntil.
     */
    private fun shown(id: Int) = compose.onAllNodesWithText(text(id)).fetchSemanticsNodes().isNotEmpty()

    /**
     * The add-device title can match more than one node, so the tap goes to the first match.
     */
    private fun tapAddDevice() = compose.onAllNodesWithText(text(R.string.title_add_device)).onFirst().performClick()

    @Test
    fun addDeviceListsTheEarphoneAndATapConnectsIt() {
        startAgreed()
        // Starts with sound type 3, voice prompts off and volume 5, so the asserts below can tell
        // what the app overwrote (type and prompts) from what it read back (the volume).
        val phone = connectEarphone(Earphone(app, name = "Buds X").apply { soundType = 3; soundOpen = false; soundVolume = 5 })
        // The resource's text names the model iB101; the test expects it shown with the connected
        // device's name in its place.
        val snackbar = text(R.string.tips_headset_connection_success).replace("iB101", "Buds X")
        waitUntil("the connected snackbar") { compose.onAllNodesWithText(snackbar).fetchSemanticsNodes().isNotEmpty() }
        // The model is read after the link comes up, so waiting for it orders the state asserts
        // that follow.
        waitUntil("the model read") { bleState().model == phone.model }
        val state = bleState()
        assertEquals(phone.mac, state.bleMac)
        assertEquals("Buds X", state.bleName)
        assertEquals("1.0.3", state.firmwareVersion)
        assertEquals("iB103", state.model)
        // the language of the phone (English), voice prompts on, and the alert volume read into the settings
        val prefs = app.getSharedPreferences("ibliss_ble_info", 0)
        // The alert_volume key is written only once the settings exchange has run, so the
        // earphone's received values are checked after it.
        waitUntil("the settings sent") { prefs.contains("alert_volume") }
        assertEquals(1, phone.soundType)
        assertTrue(phone.soundOpen)
        assertEquals(5f, prefs.getFloat("alert_volume", 0f))
        // At least one frame the earphone received carries 26 at index 3.
        assertTrue(phone.received.any { it[3].toInt() == 26 })
        // The history DAO returns an Rx stream; blockingFirst takes the list it currently holds.
        val dao = GlobalContext.get().get<DbRepository>().db.historyDeviceDao()
        waitUntil("the history row") { dao.getAll().blockingFirst().isNotEmpty() }
        val rows = dao.getAll().blockingFirst()
        assertEquals(listOf(Triple(phone.mac, "iB103", "Buds X")), rows.map { Triple(it.mac, it.model, it.name) })

        // the earphone goes away: the app no longer holds it connected and offers its stored device
        phone.reachable = false
        // The earphone is made unreachable before the link drops, so a reconnect after the drop
        // finds it gone.
        phone.dropLink()
        waitUntil("the link lost") { !bleState().isConnected }
        assertFalse(phone.connected)
        waitUntil("the stored device") { compose.onAllNodesWithText(phone.mac).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aScanThatFindsNothingShowsTheScanFailDialog() {
        val scenario = startAgreed()
        tapAddDevice()
        idle()
        // a second scan while the first runs takes its place: one scan runs, and it is the one that ends
        scenario.onActivity { it.viewModel<BleViewModel>().value.scan() }
        idle()
        // Robolectric's shadow scanner keeps the callbacks currently registered, so their count
        // shows how many scans run.
        val scanner = shadowOf(Phone.adapter(app).bluetoothLeScanner)
        // Exactly one callback after two scan() calls means the second took the first one's place
        // instead of adding to it.
        assertEquals(1, scanner.scanCallbacks.size)
        waitUntil("the scan fail dialog", 25) { shown(R.string.title_search_fail) }
        compose.onNodeWithText(text(R.string.tips_device_not_found)).assertExists()
        assertFalse(bleState().isConnected)
        // When the scan ends its callback is unregistered, which leaves the list empty.
        assertTrue(scanner.scanCallbacks.isEmpty())
    }

    @Test
    fun connectingAnotherEarphoneKeepsTheNewLinkAndOneTimerThread() {
        val scenario = startAgreed()
        val first = connectEarphone(scenario)
        val repository = GlobalContext.get().get<BleRepository>()
        // each connect attempt's 30-second timer runs on the one timer thread
        fun threads() = Thread.getAllStackTraces().keys.count { it.name.startsWith("pool-") }
        // Threads named pool- come from Java's default executor thread factory; three start and
        // stop cycles may add at most one such thread, while a new executor per cycle would add
        // three.
        val before = threads()
        repeat(3) { repository.startConnectTimer(); repository.stopConnectTimerWithStatus(false) }
        assertTrue(threads() <= before + 1)

        val events = mutableListOf<BleEvent>()
        // The subscription starts before the second connect, so it also sees the first earphone's
        // link going down.
        repository.loadAsObservable().subscribe { events += it }
        val second = connectEarphone(scenario, Earphone(app, mac = "C0:FF:EE:00:11:33", name = "Earphone 2"))
        waitUntil("the second earphone connected") { bleState().isConnected && second.connected }
        // The extra idle lets late events from the first link arrive before the asserts.
        idle(1000)
        assertTrue(second.connected)
        assertFalse(first.connected)
        assertEquals(second.mac, bleState().bleMac)
        // the first earphone's link going down is not told as the second's
        assertFalse(events.any { it.bleEventType == BleEventType.EVENT_STATE_DISCONNECTED && it.bleMac == second.mac })
        first.shutdown()
    }

    @Test
    fun withBluetoothOffAddDeviceShowsItsSnackbar() {
        startAgreed()
        Phone.setBluetooth(app, false)
        idle()
        tapAddDevice()
        waitUntil("the Bluetooth off snackbar") { shown(R.string.tips_bluetooth_not_open) }
        // With Bluetooth off no scan starts, so the scan fail dialog must not follow the snackbar.
        assertFalse(shown(R.string.title_search_fail))
    }

    @Test
    fun aDeniedPermissionShowsItsDialog() {
        startAgreed()
        // the user denies the Bluetooth permissions that add device asks for
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        tapAddDevice()
        idle()
        // Robolectric records the permission request without answering it, so the test replays
        // that request with every permission denied.
        main.onActivity {
            val request = shadowOf(it).lastRequestedPermission
            @Suppress("DEPRECATION")
            it.onRequestPermissionsResult(
                request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED },
            )
        }
        idle()
        waitUntil("the permission dialog") { shown(R.string.tips_ble_permission_not_open) }
    }
}
