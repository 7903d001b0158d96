package com.calrano.earphonesdk

import com.calrano.earphonesdk.data.TouchMode
import com.calrano.earphonesdk.notify.CrcFailure
import com.calrano.earphonesdk.notify.Failure
import com.calrano.earphonesdk.notify.GetCloseTime
import com.calrano.earphonesdk.notify.GetPlayStatus
import com.calrano.earphonesdk.notify.Power
import com.calrano.earphonesdk.notify.Touch
import com.calrano.earphonesdk.notify.TouchType
import com.calrano.earphonesdk.notify.Version
import io.reactivex.Observable
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.koin.core.context.stopKoin

/** J24: the SDK's public calls, as the app makes them: each command's frame, each reply's type. */
@RunWith(RobolectricTestRunner::class)
class BleClientTest {
    private val client = BleClient()
    private val written = mutableListOf<String>()

    init {
        client.setWrite { written += hex(it.toByteArray()) }
    }

    /** Robolectric starts the app (and its Koin) for each test. */
    @After
    fun stopApp() = stopKoin()

    private fun hex(bytes: ByteArray) = bytes.joinToString(" ") { "%02X".format(it) }

    private fun frame(hex: String) = hex.split(" ").map { it.toInt(16).toByte() }.toByteArray()

    /** Subscribes the way the app does, lets the earphone answer, and returns the first answer. */
    private fun <T : Any> answer(call: Observable<T>, vararg replies: String): T? {
        val observer = call.test()
        replies.forEach { client.notify(frame(it)) }
        observer.dispose()
        return observer.values().firstOrNull()
    }

    /** Everything the SDK publishes for these notifications. */
    private fun events(vararg replies: String): List<Any> {
        val observer = client.bleNotify.subject.test()
        replies.forEach { client.notify(frame(it)) }
        return observer.values()
    }

    @Test
    fun commandsBuildTheirFrames() {
        listOf(
            client.setEq(3), client.setEqData(intArrayOf(-12, 0, 12)), client.setBleName("Ab"),
            client.setCloseTime(300), client.setSingleTouch(TouchMode.StopOrPlay, TouchMode.VoiceAssistant),
            client.power, client.getPlayStatus()
        ).forEach { it.test().dispose() }
        assertEquals(
            listOf(
                "57 58 06 04 03 08", "57 58 08 05 00 0C 18 AD", "57 58 07 0A 41 62 6A",
                "57 58 07 10 01 2C 88", "57 58 07 15 04 05 FD", "57 58 05 0B DF", "57 58 05 06 22"
            ), written
        )
    }

    @Test
    fun repliesParseToTheirTypes() {
        assertEquals(Power(80, 60), answer(client.power, "57 58 07 0B 50 3C 2D"))
        assertEquals(GetPlayStatus(1), answer(client.getPlayStatus(), "57 58 06 06 01 25"))
        assertArrayEquals(intArrayOf(-12, 0, 12), answer(client.getEqData(), "57 58 08 09 00 0C 18 BF")?.data)
        assertEquals(Version("1.2"), answer(client.version, "57 58 08 1F 31 2E 32 F6"))
        assertEquals(
            Touch(TouchMode.Next, TouchMode.Previous, TouchType.Single),
            answer(client.touch, "57 58 07 15 02 03 8A")
        )
        assertEquals(GetCloseTime(300), answer(client.closeTime, "57 58 07 2A 01 2C 3C"))
        // a reply that comes in two notifications is joined before it is parsed
        assertEquals(Power(80, 60), answer(client.power, "57 58 07", "0B 50 3C 2D"))
    }

    @Test
    fun badFramesReportFailures() {
        assertEquals(null, answer(client.power, "57 58 07 0B 50 3C 2E"))
        assertEquals(listOf(CrcFailure::class), events("57 58 07 0B 50 3C 2E").map { it::class })
        // an unknown command, and a length longer than the bytes received
        assertEquals(listOf(Failure::class, Failure::class), events("57 58 06 19 01 D1", "57 58 09 0B 50 76").map { it::class })
    }
}
