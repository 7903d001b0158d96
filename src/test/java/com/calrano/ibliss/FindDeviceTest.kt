package com.calrano.ibliss

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.MapView
import com.calrano.ibliss.data.db.HistoryDevice
import com.calrano.ibliss.host.Earphone
import com.calrano.ibliss.model.DbRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J11: find the earphone from Mine: the phone's place on the map, ringing it, navigating to its stored place. */
@Config(qualifiers = "w360dp-h900dp")
class FindDeviceTest : AppTest() {
    // the pages navigate from their side-effect collectors, which must run on the main thread
    override val effectsOnMainThread get() = true

    /** Puts an app on the phone that opens [scheme] links. */
    private fun install(pkg: String, scheme: String) {
        val activity = ComponentName(pkg, "$pkg.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(activity)
        shadowOf(app.packageManager).addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme)
        })
    }

    /** The map that the page shows (the AMap 2D view inside the compose tree). */
    private fun map(scenario: ActivityScenario<MainActivity>): AMap {
        fun find(v: View): MapView? = v as? MapView ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        var map: AMap? = null
        scenario.onActivity { map = find(it.window.decorView)!!.map }
        return map!!
    }

    /**
     * The stand-in earphone's history row with its place, stamped by a fix (in the AMap SDK's GCJ-02)
     * while it was connected at an earlier run.
     */
    private fun storePlace() = runBlocking {
        GlobalContext.get().get<DbRepository>().db.historyDeviceDao().insertDevices(
            listOf(HistoryDevice(0, "C0:FF:EE:00:11:22", "iB103", "Earphone 1", 22.5468, 114.0648, "Futian, Shenzhen"))
        )
    }

    private fun openFindEarphone() = mineRow(R.string.text_find_earphone)

    /** The phone's GPS fix; the map follows it, in the AMap SDK's coordinates. */
    private fun fixAndFollow(scenario: ActivityScenario<MainActivity>) {
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 22.55; longitude = 114.06; accuracy = 5f
                time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
        waitUntil("the camera on the phone's place") { map(scenario).cameraPosition.target.latitude != 0.0 }
        map(scenario).cameraPosition.target.let {
            assertEquals(22.55, it.latitude, 0.01)
            assertEquals(114.06, it.longitude, 0.01)
        }
    }

    /** The navigation icon beside the stored earphone, then [label] in the map sheet. */
    private fun navigateWith(label: Int) {
        compose.onNode(hasClickAction() and hasAnySibling(hasText("Futian, Shenzhen"))).performClick()
        idle()
        compose.onNodeWithText(text(label)).performClick()
        idle()
    }

    @Test
    fun mineFindsTheEarphoneRingsItAndNavigatesToItsPlace() {
        val phone = Earphone(app)
        storePlace()
        val scenario = startAgreed()
        connectEarphone(scenario, phone)
        install("com.autonavi.minimap", "amapuri")
        install("com.android.vending", "market")
        shadowOf(app).checkActivities(true)
        shadowOf(app).clearNextStartedActivities()
        // location permissions were granted
        openFindEarphone()
        fixAndFollow(scenario)

        compose.onNodeWithText(text(R.string.btn_play_voice)).performClick()
        idle()
        assertEquals(listOf(1), sent(18).last())
        assertTrue(phone.finding)
        compose.onNodeWithText(text(R.string.btn_pause_voice)).performClick()
        idle()
        assertEquals(listOf(0), sent(18).last())
        assertFalse(phone.finding)
        compose.onNodeWithText(text(R.string.btn_play_voice)).performClick()
        idle()

        // the map icon (the top bar's rightmost button) lists the stored places and marks the earphone's
        val buttons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        val nodes = buttons.fetchSemanticsNodes()
        buttons[nodes.indices.filter { nodes[it].boundsInRoot.top == nodes.minOf { n -> n.boundsInRoot.top } }
            .maxBy { nodes[it].boundsInRoot.right }].performClick()
        idle()
        compose.onNodeWithText(phone.name).assertExists()
        map(scenario).mapScreenMarkers.single().position.let {
            assertEquals(22.5468, it.latitude, 1e-6)
            assertEquals(114.0648, it.longitude, 1e-6)
        }

        navigateWith(R.string.text_gaode_map)
        val route = shadowOf(app).nextStartedActivity
        assertEquals("com.autonavi.minimap", route.`package`)
        assertEquals("amapuri", route.data!!.scheme)
        assertEquals(22.55, route.data!!.getQueryParameter("slat")!!.toDouble(), 0.01)
        assertEquals("22.5468", route.data!!.getQueryParameter("dlat"))
        assertEquals("114.0648", route.data!!.getQueryParameter("dlon"))

        // Baidu Map is not on the phone: its store page opens instead
        navigateWith(R.string.text_baidu_map)
        assertEquals("market://details?id=com.baidu.BaiduMap", shadowOf(app).nextStartedActivity.dataString)

        // leaving the page stops the ringing and destroys its map
        val shown = map(scenario)
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitUntil("the ringing stopped") { !phone.finding }
        assertEquals(listOf(0), sent(18).last())
        compose.onNodeWithText(text(R.string.text_find_earphone)).assertExists()
        assertEquals(null, shown.cameraPosition)
    }

    @Test
    fun withoutLocationTheDialogAsksAndTheGrantStartsIt() {
        storePlace()
        val scenario = startAgreed()
        val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app).denyPermissions(*location)
        openFindEarphone()
        compose.onNodeWithText(text(R.string.tips_auth_location)).assertExists()
        compose.onNodeWithText(text(R.string.text_determine)).performClick()
        idle()
        // the phone's permission prompt: the user allows both
        shadowOf(app).grantPermissions(*location)
        scenario.onActivity {
            val request = shadowOf(it).lastRequestedPermission
            assertEquals(location.toList(), request.requestedPermissions.toList())
            it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        }
        idle()
        compose.onNodeWithText(text(R.string.tips_auth_location)).assertDoesNotExist()
        fixAndFollow(scenario)
    }

    @Test
    fun leavingThePageBeforeAFixStopsLocating() {
        storePlace()
        val scenario = startAgreed()
        openFindEarphone()
        val gps = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        waitUntil("locating") { gps.locationUpdateListeners.isNotEmpty() }
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitUntil("locating stopped") { gps.locationUpdateListeners.isEmpty() }
    }
}
