package com.calrano.ibliss

import org.junit.Assert.assertEquals
import org.junit.Test

/** J4: scan and connect from the Device tab, and the BLE events behind the tab host's snackbars and dialogs. */
class ScanConnectTest : AppTest() {
    @Test
    fun addDeviceListsTheEarphoneAndATapConnectsIt() {
        startAgreed()
        val phone = connectEarphone()
        idle(1000)
        val state = bleState()
        assertEquals(phone.mac, state.bleMac)
        assertEquals(phone.name, state.bleName)
        assertEquals(phone.version, state.firmwareVersion)
        assertEquals(phone.model, state.model)
    }
}
