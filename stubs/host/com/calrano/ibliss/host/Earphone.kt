// Stand-in for the Bluetooth LE earphone (a device, not the project's code), for runs under Robolectric.
// It plays the earphone at Android's Bluetooth layer through Robolectric's shadows: it advertises the
// earphone's service and name, accepts the GATT connection, offers the write and notify characteristics,
// and answers each command frame (57 58 len cmd payload crc8) of com.calrano.earphonesdk from its own state.
// Phone sets the phone side up: Bluetooth on, permissions granted, location on.
package com.calrano.ibliss.host

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.SystemClock
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.shadows.ShadowBluetoothLeScanner
import org.robolectric.shadows.ShadowLocationManager
import org.robolectric.util.ReflectionHelpers

/** The phone around the app: its Bluetooth adapter, runtime permissions and location switch. */
object Phone {
    fun ready(app: Application) {
        setBluetooth(app, true)
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        Shadow.extract<ShadowLocationManager>(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setLocationEnabled(true)
    }

    /** Switches the adapter and sends the broadcast that a real phone sends (the shadow sends none). */
    fun setBluetooth(app: Application, on: Boolean) {
        Shadow.extract<ShadowBluetoothAdapter>(adapter(app)).setEnabled(on)
        app.sendBroadcast(
            Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, if (on) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF)
        )
    }

    fun adapter(app: Application): BluetoothAdapter =
        (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
}

/**
 * The earphone. Creating it puts it in range: it advertises (unless [advertising] is false) and
 * accepts connections (unless [reachable] is false). Its settings are plain fields; the app changes
 * them with command frames, a test reads or sets them, and [push] sends one of them to the app as the
 * earphone does by itself.
 */
class Earphone(
    private val app: Application,
    val mac: String = "C0:FF:EE:00:11:22",
    name: String = "Earphone 1",
    var version: String = "1.0.3",
    var model: String = "iB103",
    advertising: Boolean = true,
) {
    // its state
    var name = name
        private set
    var batteryLeft = 80
    var batteryRight = 75
    var eq = 0
    var eqBands = IntArray(10)
    /** Touch actions (TouchMode codes, left and right) by the code of their set command. */
    val touch = defaultTouch().toMutableMap()
    var sleepMode = false
    var gameMode = false
    var soundType = 1
    var soundOpen = true
    var soundVolume = 8
    var soundFollowMusic = false
    var closeTime = 0
    var finding = false
    var bluetoothStatus = true
    var mediaVolume = 8
    var playing = false
    /** The track it shows: title, artist, album, id, total, genre, time (frames 34 to 40). */
    val music = MutableList(7) { "" }

    /** Every frame the app wrote to it, in order. */
    val received = CopyOnWriteArrayList<ByteArray>()
    /** When false, a connection attempt never comes up (the earphone is off or away). */
    @Volatile var reachable = true
    @Volatile var notifying = false
        private set
    @Volatile var mtu = 23
        private set
    @Volatile private var linkUp = false
    /** Linked to the app: up, and not dropped or closed by either side. */
    val connected get() = linkUp && gatt?.let { !Shadow.extract<ShadowBluetoothGatt>(it).isClosed } == true

    val device = Phone.adapter(app).getRemoteDevice(mac)
    private val shadowDevice = Shadow.extract<ShadowBluetoothDevice>(device)
    private val radio = Executors.newSingleThreadScheduledExecutor { Thread(it, "earphone").apply { isDaemon = true } }
    private var gatt: BluetoothGatt? = null
    private var appCallback: BluetoothGattCallback? = null
    private lateinit var notifyChar: BluetoothGattCharacteristic
    private var advertisement: ScanResult? = null

    var advertising = false
        set(on) {
            val scanner = Shadow.extract<ShadowBluetoothLeScanner>(Phone.adapter(app).bluetoothLeScanner)
            advertisement?.let { ReflectionHelpers.getField<MutableSet<ScanResult>>(scanner, "scanResults").remove(it) }
            advertisement = null
            if (on) {
                val ad = advertisementOf(name)
                advertisement = ad
                scanner.addScanResult(ad)                                 // seen by each scan that starts
                scanner.scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ad) }
            }
            field = on
        }

    init {
        shadowDevice.setName(name)
        shadowDevice.setType(android.bluetooth.BluetoothDevice.DEVICE_TYPE_LE)
        shadowDevice.setGattConnectionInterceptor { onConnect(it) }       // runs inside connectGatt()
        this.advertising = advertising
    }

    /** The replies to one frame written by the app; none for a frame that is broken or unknown. */
    @Synchronized
    fun answer(request: ByteArray): List<ByteArray> {
        val size = request.size
        if (size < 5 || request[0] != 0x57.toByte() || request[1] != 0x58.toByte() ||
            (request[2].toInt() and 0xFF) != size || crc8(request) != (request[size - 1].toInt() and 0xFF)
        ) return emptyList()
        val cmd = request[3].toInt()
        val payload = request.copyOfRange(4, size - 1).map { it.toInt() and 0xFF }
        val need = when (cmd) {
            1, 2, 3, 4, 13, 14, 15, 17, 18, 24 -> 1
            12, 16, SINGLE, DOUBLE, THREE, LONG -> 2
            else -> 0
        }
        if (payload.size < need) return emptyList()
        when (cmd) {
            1 -> playing = payload[0] == 1
            2 -> return listOf(frame(2, payload))                         // previous (1) / next: done, echoed
            3 -> mediaVolume = payload[0]
            4 -> eq = payload[0]
            5 -> eqBands = payload.map { it - 12 }.toIntArray()
            10 -> rename(String(request.copyOfRange(4, size - 1), Charsets.UTF_8))
            12 -> { soundType = payload[0]; soundOpen = payload[1] == 1 }
            13 -> soundOpen = payload[0] == 1
            14 -> soundVolume = payload[0]
            15 -> soundFollowMusic = payload[0] == 1
            16 -> closeTime = (payload[0] shl 8) or payload[1]
            17 -> sleepMode = payload[0] == 1
            18 -> finding = payload[0] == 1
            19 -> factorySettings()
            SINGLE, DOUBLE, THREE, LONG -> touch[cmd] = intArrayOf(payload[0], payload[1])
            24 -> gameMode = payload[0] == 1
            // getTouch has no reply code of its own: the earphone answers with the four touch frames
            25 -> return listOf(SINGLE, DOUBLE, THREE, LONG).map { stateFrame(it) }
            6, 7, 8, 9, 11, 20, 26, 27, 28, 29, 30, 31, 41, 42 -> {}      // reads
            else -> return emptyList()
        }
        return listOf(stateFrame(cmd))
    }

    /** The frame that carries state under reply code [code]. */
    private fun stateFrame(code: Int): ByteArray = when (code) {
        1, 6 -> frame(code, listOf(bit(playing)))
        3, 7 -> frame(code, listOf(mediaVolume))
        4, 8 -> frame(code, listOf(eq))
        5, 9 -> frame(code, eqBands.map { it + 12 })
        10 -> frame(code, name.toByteArray(Charsets.UTF_8).map { it.toInt() })
        11 -> frame(code, listOf(batteryLeft, batteryRight))
        12 -> frame(code, listOf(soundType, bit(soundOpen)))
        13, 30 -> frame(code, listOf(bit(soundOpen)))
        14, 26 -> frame(code, listOf(soundVolume))
        15, 27 -> frame(code, listOf(bit(soundFollowMusic)))
        16, 42 -> frame(code, listOf(closeTime shr 8, closeTime))
        17 -> frame(code, listOf(bit(sleepMode)))
        18 -> frame(code, listOf(bit(finding)))
        19 -> frame(code, listOf())
        20 -> frame(code, listOf(bit(bluetoothStatus)))
        SINGLE, DOUBLE, THREE, LONG -> frame(code, touch.getValue(code).toList())
        24, 29 -> frame(code, listOf(bit(gameMode)))
        28 -> frame(code, listOf(soundType))
        31 -> frame(code, version.toByteArray(Charsets.UTF_8).map { it.toInt() })
        in 34..40 -> frame(code, music[code - 34].toByteArray(Charsets.UTF_8).map { it.toInt() })
        41 -> frame(code, model.toByteArray(Charsets.UTF_8).map { it.toInt() })
        else -> throw IllegalArgumentException("no state under code $code")
    }

    /**
     * Sends the app, unasked, the frame of reply code [code] from the current state, as the earphone
     * does when it changes by itself: 7 media volume, 11 batteries, 20 Bluetooth status, 29 game mode,
     * 6 play status, 34..40 music info (see [music]).
     */
    fun push(code: Int) = send(stateFrame(code))

    /** Sends the whole track it shows (frames 34 to 40). */
    fun pushMusic(title: String, artist: String, album: String = "", id: String = "", total: String = "", genre: String = "", time: String = "") {
        listOf(title, artist, album, id, total, genre, time).forEachIndexed { i, s -> music[i] = s; push(34 + i) }
    }

    /** The earphone drops the link (switched off or out of range); set [reachable] false to keep it away. */
    fun dropLink(status: Int = 0x08) = radio.execute {
        val g = gatt ?: return@execute
        linkUp = false
        notifying = false
        appCallback!!.onConnectionStateChange(g, status, BluetoothGatt.STATE_DISCONNECTED)
    }

    fun shutdown() {
        advertising = false
        radio.shutdownNow()
    }

    private fun factorySettings() {
        eq = 0; eqBands = IntArray(10)
        touch.putAll(defaultTouch())
        sleepMode = false; gameMode = false
        soundType = 1; soundOpen = true; soundVolume = 8; soundFollowMusic = false
        closeTime = 0; finding = false
    }

    /** Play/pause on single taps, previous/next on double taps, the voice assistant on triple taps and holds. */
    private fun defaultTouch() = mapOf(SINGLE to intArrayOf(4, 4), DOUBLE to intArrayOf(3, 2), THREE to intArrayOf(5, 5), LONG to intArrayOf(5, 5))

    private fun rename(newName: String) {
        name = newName
        shadowDevice.setName(newName)
        if (advertising) advertising = true
    }

    /**
     * Only once the app has switched notifications on at the CCCD; a connection interval later, as over
     * the air (BleClient starts listening for the answer only after it has handed the command over).
     */
    private fun send(frame: ByteArray) = radio.schedule({
        val g = gatt ?: return@schedule
        if (!notifying) return@schedule
        notifyChar.value = frame                                          // RxAndroidBle reads getValue()
        appCallback!!.onCharacteristicChanged(g, notifyChar)
    }, 15, TimeUnit.MILLISECONDS)

    private fun onConnect(g: BluetoothGatt) {
        val shadowGatt = Shadow.extract<ShadowBluetoothGatt>(g)
        val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        notifyChar = BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
        notifyChar.addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(
            BluetoothGattCharacteristic(
                WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE,
            )
        )
        service.addCharacteristic(notifyChar)
        shadowGatt.addDiscoverableService(service)
        shadowGatt.allowCharacteristicNotification(notifyChar)
        appCallback = shadowGatt.gattCallback
        shadowGatt.setGattCallback(Link(shadowGatt.gattCallback))
        gatt = g
        notifying = false
        if (reachable) radio.schedule({
            linkUp = true
            shadowGatt.notifyConnection(mac)
        }, 20, TimeUnit.MILLISECONDS)
    }

    private fun advertisementOf(name: String): ScanResult {
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(2, 0x01, 0x06))                             // flags
        val uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(SERVICE.leastSignificantBits).putLong(SERVICE.mostSignificantBits).array()
        out.write(17); out.write(0x07); out.write(uuid)                   // complete list of 128-bit services
        val n = name.toByteArray(Charsets.UTF_8)
        out.write(n.size + 1); out.write(0x09); out.write(n)              // complete local name
        return ScanResult(device, ScanRecord.parseFromBytes(out.toByteArray()), -50, SystemClock.elapsedRealtimeNanos())
    }

    /** RxAndroidBle's GATT callback, seen through the earphone: it takes writes, the CCCD and the MTU. */
    private inner class Link(private val inner: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothGatt.STATE_DISCONNECTED) { linkUp = false; notifying = false }
            inner.onConnectionStateChange(gatt, status, newState)
        }
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = inner.onServicesDiscovered(gatt, status)
        @Deprecated("") override fun onCharacteristicRead(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) =
            inner.onCharacteristicRead(gatt, c, status)
        override fun onCharacteristicWrite(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            val frame = c.value.copyOf()
            inner.onCharacteristicWrite(gatt, c, status)
            if (c.uuid == WRITE) {
                received += frame
                answer(frame).forEach { send(it) }
            }
        }
        @Deprecated("") override fun onCharacteristicChanged(gatt: BluetoothGatt, c: BluetoothGattCharacteristic) =
            inner.onCharacteristicChanged(gatt, c)
        @Deprecated("") override fun onDescriptorRead(gatt: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) =
            inner.onDescriptorRead(gatt, d, status)
        override fun onDescriptorWrite(gatt: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) {
            if (d.uuid == CCCD && d.characteristic.uuid == NOTIFY) {
                notifying = d.value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
            }
            inner.onDescriptorWrite(gatt, d, status)
        }
        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            this@Earphone.mtu = mtu
            inner.onMtuChanged(gatt, mtu, status)
        }
        override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) = inner.onReadRemoteRssi(gatt, rssi, status)
        override fun onReliableWriteCompleted(gatt: BluetoothGatt, status: Int) = inner.onReliableWriteCompleted(gatt, status)
        override fun onPhyUpdate(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) = inner.onPhyUpdate(gatt, txPhy, rxPhy, status)
        override fun onPhyRead(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) = inner.onPhyRead(gatt, txPhy, rxPhy, status)
        override fun onServiceChanged(gatt: BluetoothGatt) = inner.onServiceChanged(gatt)
    }

    companion object {
        val SERVICE: UUID = UUID.fromString("00001100-d102-11e1-9b23-00025b00a5a5")
        val WRITE: UUID = UUID.fromString("00001101-d102-11e1-9b23-00025b00a5a5")
        val NOTIFY: UUID = UUID.fromString("00001102-d102-11e1-9b23-00025b00a5a5")
        val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        const val SINGLE = 21
        const val DOUBLE = 22
        const val THREE = 23
        const val LONG = 33

        private fun bit(on: Boolean) = if (on) 1 else 0

        /** 57 58 len cmd payload crc8. */
        fun frame(cmd: Int, payload: List<Int>): ByteArray {
            val f = ByteArray(payload.size + 5)
            f[0] = 0x57; f[1] = 0x58; f[2] = f.size.toByte(); f[3] = cmd.toByte()
            payload.forEachIndexed { i, b -> f[4 + i] = b.toByte() }
            f[f.size - 1] = crc8(f).toByte()
            return f
        }

        /** CRC-8 (polynomial 0x31, reflected: 0x8C), initial 0, over every byte but the last. */
        fun crc8(f: ByteArray): Int {
            var crc = 0
            for (k in 0 until f.size - 1) {
                crc = crc xor (f[k].toInt() and 0xFF)
                repeat(8) { crc = if (crc and 1 != 0) (crc ushr 1) xor 0x8C else crc ushr 1 }
            }
            return crc
        }
    }
}
