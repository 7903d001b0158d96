/*
 * Manages one BLE link to an earphone through RxAndroidBle and turns its lifecycle into BleEvent
 * items that loadAsObservable exposes. scan keeps only devices that advertise either notify
 * service, or that advertise no service list but have one of two names. connect looks up the
 * device, watches its state, and builds a shared connection that discovers services, enables
 * notifications on whichever known service is present, requests an MTU and passes incoming bytes
 * to BleClient. Outgoing bytes come from BleClient through writeSubject and go to the write
 * characteristic that matches the chosen service. A 30-second timer and the tryConnecting,
 * isConnectFail and userDisconnect flags decide whether a DISCONNECTED starts a new connect.
 */
package com.calrano.ibliss.model

import android.app.Application
import android.content.Context
import android.os.ParcelUuid
import android.util.Log
import com.akaita.java.rxjava2debug.RxJava2Debug
import com.jakewharton.rx.ReplayingShare
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import com.calrano.earphonesdk.BleClient
import com.calrano.earphonesdk.Utils
import com.calrano.ibliss.data.BleEvent
import com.calrano.ibliss.data.BleEventType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.toObservable
import io.reactivex.subjects.PublishSubject
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.UByteArray
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implements KoinComponent so that context can be resolved lazily with inject().
 */
class BleRepository : KoinComponent {

    private val TAG = "BleRepository"

    /**
     * Rebuilt on every connect and null before the first one; the notify, MTU and write chains
     * each subscribe to it, and ReplayingShare hands them the same cached connection.
     */
    var connectionObservable: Observable<RxBleConnection>? = null
    /**
     * Holds the pending timeout while an attempt is armed; it is null otherwise.
     */
    private var scheduledFuture: ScheduledFuture<*>? = null
    // One timer thread serves every connect attempt.
    private val connectTimerExecutor = Executors.newSingleThreadScheduledExecutor()

    /**
     * True from startConnectTimer until stopConnectTimerWithStatus runs. While it is true,
     * startConnectTimer returns early and any DISCONNECTED reconnects.
     */
    var tryConnecting = false

    /**
     * Written only by stopConnectTimerWithStatus. It is true after the timeout fires, or when
     * Bluetooth is not READY at a disconnect, and it then blocks the automatic reconnect.
     */
    var isConnectFail = false

    /**
     * Set by disconnectByUser and cleared again when the next CONNECTING arrives.
     */
    var userDisconnect = false

    var filterModel = ""

    var bleAlias: String = ""

    /**
     * The UUIDs form two sets. Each set uses one service UUID for both write and notify, with its
     * own write and notify characteristics.
     */
    val WriteServiceUUID = UUID.fromString("00001100-d102-11e1-9b23-00025b00a5a5")
    val WriteCharacteristicUUID = UUID.fromString("00001101-d102-11e1-9b23-00025b00a5a5")
    val WriteServiceUUID1 = UUID.fromString("00000086-0000-1000-8000-00805f9b34fb")
    val WriteCharacteristicUUID1 = UUID.fromString("00000088-0000-1000-8000-00805f9b34fb")

    val NotifyServiceUUID = UUID.fromString("00001100-d102-11e1-9b23-00025b00a5a5")
    val NotifyCharacteristicUUID = UUID.fromString("00001102-d102-11e1-9b23-00025b00a5a5")

    val NotifyServiceUUID1 = UUID.fromString("00000086-0000-1000-8000-00805f9b34fb")
    val NotifyCharacteristicUUID1 = UUID.fromString("0000008a-0000-1000-8000-00805f9b34fb")


    private val context: Context by inject()

    /**
     * Records which notify service was found, and writeObservable picks the write characteristic
     * from it. It starts equal to NotifyServiceUUID, so writes sent before discovery use
     * WriteCharacteristicUUID.
     */
    var selectedNotifyUUID = UUID.fromString("00001100-d102-11e1-9b23-00025b00a5a5")

    /**
     * Each emission ends the current connection observable through takeUntil. As a PublishSubject,
     * it drops emissions made while nothing is subscribed.
     */
    private val disconnectTriggerSubject = PublishSubject.create<Unit>()
    /**
     * Subscribers only see events emitted after they subscribe; earlier events are not replayed.
     */
    private val bleEventSubject = PublishSubject.create<BleEvent>()

    /**
     * Replaced each time notifications open. On DISCONNECTED it is completed and set to null,
     * which ends the write chain subscribed to it.
     */
    private var writeSubject: PublishSubject<UByteArray>? = PublishSubject.create<UByteArray>()

    /**
     * Holds the state observer and the notify chain of the current device only; the write chain's
     * subscription is not added here.
     */
    private var stateDisposable = CompositeDisposable()


    var bleState = RxBleConnection.RxBleConnectionState.DISCONNECTED

    var rxBleDevice: RxBleDevice? = null

    var bleClient: BleClient? = null

    var rxBleClient: RxBleClient? = null

    /**
     * With this handler set, errors that reach no subscriber are printed instead of going to the
     * thread's default handler. rxBleClient is created only when the injected context is an
     * Application; scan then returns null, and connect depends on it not being null.
     */
    init {
        RxJavaPlugins.setErrorHandler { throwable ->
            throwable.printStackTrace()
        }
        RxBleClient.setLogLevel(2)

        RxJava2Debug.enableRxJava2AssemblyTracking(arrayOf("com.calrano.ibliss"))

        bleClient = BleClient()

        if (context is Application) {
            rxBleClient = RxBleClient.create(context)
        }
    }

    /**
     * The early return stops repeated calls from restarting a pending timer. The stop call before
     * arming cancels any leftover future and resets isConnectFail to false.
     */
    fun startConnectTimer() {
        if (tryConnecting) {
            return
        }
        stopConnectTimerWithStatus(false)
        Log.e(TAG, "Common-开启设备连接定时")
        tryConnecting = true
        val runnable = Runnable {
            Log.e(TAG, "Common-设备连接超时")
            // Checks the flag again, so a CONNECTED that already stopped the attempt turns a late
            // run into a no-op.
            if (tryConnecting) {
                stopConnectTimerWithStatus(true)
            }
        }
        scheduledFuture =
            connectTimerExecutor.schedule(runnable, 30, TimeUnit.SECONDS)
    }

    /**
     * Example: when the timeout fires, isConnectFail becomes true and tryConnecting false, so the
     * next DISCONNECTED gives needReconnect = false and no reconnect follows.
     */
    fun stopConnectTimerWithStatus(isFail: Boolean) {
        tryConnecting = false
        isConnectFail = isFail
        scheduledFuture?.let {
            it.cancel(true)
            scheduledFuture = null
        }
    }


    /**
     * establishConnection(false) connects directly rather than with autoConnect. The caller must
     * set rxBleDevice first.
     */
    private fun prepareConnectionObservable(): Observable<RxBleConnection> {
        return rxBleDevice!!
            .establishConnection(false)
            // Make the connection observable unsubscribe once disconnectTriggerSubject emits
            .takeUntil(disconnectTriggerSubject)
            // Use ReplayingShare in order to support multiple subscriptions for the single connection
            .compose(ReplayingShare.instance())

    }

    fun loadAsObservable(): Observable<BleEvent> = bleEventSubject

    fun isConnected(): Boolean {
        return bleState == RxBleConnection.RxBleConnectionState.CONNECTED
    }

    fun getLastInfo(): RxBleDevice? {
        return rxBleDevice
    }

    /**
     * Returns null when rxBleClient was never created. timeout raises a TimeoutException if 10
     * seconds pass with no matching result, including before the first one.
     */
    fun scan(): Observable<ScanResult>? {
        return rxBleClient?.scanBleDevices(
            ScanSettings.Builder()
                .setCallbackType(ScanSettings.CALLBACK_TYPE_FIRST_MATCH)
                .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                .build()
        )
            ?.doOnSubscribe {
                bleEventSubject.onNext(BleEvent(BleEventType.EVENT_STATE_SCANNING))
            }
            ?.filter {
                val serviceUuids = it.scanRecord.serviceUuids
                var result = false
                if (serviceUuids != null) {
                    println(serviceUuids)
                    result =
                        serviceUuids.contains(ParcelUuid(NotifyServiceUUID)) || serviceUuids.contains(
                            ParcelUuid(NotifyServiceUUID1)
                        )
                } else if (it.bleDevice.name == "AC897N_1" || it.bleDevice.name == "GaryLong G7") {
                    result = true
                }

                result
            }
            ?.timeout(10, TimeUnit.SECONDS)
    }

    fun connect(mac: String) {
        // The previous device's subscriptions go first, so its DISCONNECTED, which comes later on
        // another thread, cannot clear the new subscriptions. Emitting the trigger then ends the
        // previous connection through takeUntil before a new device is looked up.
        stateDisposable.clear()
        disconnect()
        // The timer is armed before the device lookup, so the whole attempt, reconnects included,
        // runs under the 30-second limit.
        startConnectTimer()
        rxBleDevice = rxBleClient!!.getBleDevice(mac)

        rxBleDevice!!.observeConnectionStateChanges()
            .subscribe({
                // state callback
                bleState = it
                when (it) {
                    RxBleConnection.RxBleConnectionState.CONNECTING -> {
                        Log.e(TAG, "Common-正在连接设备。。。")
                        userDisconnect = false
                        bleEventSubject.onNext(BleEvent(BleEventType.EVENT_STATE_CONNECTTING))
                    }
                    RxBleConnection.RxBleConnectionState.CONNECTED -> {
                        Log.e(TAG, "Common-连接设备成功 -- 蓝牙名称 = ${rxBleDevice!!.name}")
                        stopConnectTimerWithStatus(false)
                        bleEventSubject.onNext(
                            BleEvent(
                                BleEventType.EVENT_STATE_CONNECTED,
                                rxBleDevice?.name ?: "",
                                rxBleDevice?.macAddress ?: ""
                            )
                        )
                    }
                    RxBleConnection.RxBleConnectionState.DISCONNECTING -> {
                        Log.e(TAG, "Common-设备正在断开")
                    }
                    RxBleConnection.RxBleConnectionState.DISCONNECTED -> {
                        Log.e(TAG, "Common-设备已断开")
                        writeSubject?.onComplete()
                        writeSubject = null
                        // Clearing here also disposes this observer and the notify chain, so the
                        // connect call below starts with fresh subscriptions.
                        stateDisposable.clear()
                        // Bluetooth is not ready, so the connection attempt counts as failed
                        if (rxBleClient?.state != RxBleClient.State.READY) {
                            stopConnectTimerWithStatus(true)
                        }
                        // Example: a link drop after a successful connect has tryConnecting,
                        // userDisconnect and isConnectFail all false, so it reconnects. After
                        // disconnectByUser, userDisconnect is true and tryConnecting false, so it
                        // does not.
                        val needReconnect = tryConnecting || if (userDisconnect || isConnectFail) {
                            false
                        } else {
                            true
                        }
                        // After disconnect() has cleared the device, the event carries no name or
                        // address.
                        if (rxBleDevice == null) {
                            bleEventSubject.onNext(BleEvent(BleEventType.EVENT_STATE_DISCONNECTED))
                        } else {
                            bleEventSubject.onNext(
                                BleEvent(
                                    BleEventType.EVENT_STATE_DISCONNECTED,
                                    rxBleDevice!!.name ?: "",
                                    rxBleDevice!!.macAddress ?: ""
                                )
                            )
                        }
                        // Reconnects to the same address. connect clears the state and disposes
                        // the old link before it subscribes again.
                        if (needReconnect && rxBleClient != null && rxBleDevice!!.macAddress != null) {
                            connect(rxBleDevice!!.macAddress)
                        }
                    }
                    else -> {
                        //do nothing
                    }
                }
            }, {
                // error
            }).also { stateDisposable.add(it) }

        connectionObservable = prepareConnectionObservable()

        connectionObservable!!
            .flatMapSingle { it.discoverServices() }
            .delay(1000, TimeUnit.MILLISECONDS)
            .doOnNext {
                Log.e(TAG, "正在打开通知")
            }
            .flatMap {
                // Emits each discovered service on its own. If both known services are present,
                // both enable notifications, and the later one sets selectedNotifyUUID.
                it.bluetoothGattServices.toObservable()
            }
            .filter { service ->
                service.uuid == NotifyServiceUUID ||
                        service.uuid == NotifyServiceUUID1
            }
            .flatMap { service ->
                val notifyUUID: UUID
                if (service.uuid == NotifyServiceUUID) {
                    selectedNotifyUUID = NotifyServiceUUID
                    notifyUUID = NotifyCharacteristicUUID
                } else {
                    selectedNotifyUUID = NotifyServiceUUID1
                    notifyUUID = NotifyCharacteristicUUID1
                }
                openNotify(notifyUUID)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // notify callback
                Log.d(TAG, "收到回復:${Utils.formatHex(it)}")
                bleClient?.notify(it)

            }, {
                //error
                if (it is BleDisconnectedException) {
                    Log.e(TAG, "BleDisconnectedException:connectionObservable")
                } else {
                    if (rxBleDevice == null) {
                        bleEventSubject.onNext(BleEvent(BleEventType.EVENT_STATE_NOTIFY_FAILURE))
                    } else {
                        bleEventSubject.onNext(
                            BleEvent(
                                BleEventType.EVENT_STATE_NOTIFY_FAILURE,
                                rxBleDevice?.name ?: "",
                                rxBleDevice?.macAddress ?: ""
                            )
                        )
                    }
                }
            }).also {
                stateDisposable.add(it)
            }

    }

    /**
     * Returns true if either runtime permission is missing, and also when rxBleClient is null,
     * because both checks fall back to false.
     */
    fun getBluetoothPermissionNotOpen(): Boolean {
        return !(rxBleClient?.isScanRuntimePermissionGranted
            ?: false) || !(rxBleClient?.isConnectRuntimePermissionGranted ?: false)
    }

    /**
     * Returns false when rxBleClient is null.
     */
    fun getBluetoothIsOpen(): Boolean {
        return rxBleClient?.state == RxBleClient.State.READY
    }


    private fun openNotify(notifyUUID: UUID): Observable<ByteArray> {
        // Each successful setup creates a fresh writeSubject, starts the write chain and registers
        // a consumer with BleClient. The consumer reads the writeSubject field on every call, so
        // it always feeds the current subject.
        return connectionObservable!!
            .flatMap { it.setupNotification(notifyUUID) }
            .doOnNext {
                Log.e(TAG, "打开通知成功")
                writeSubject = PublishSubject.create()
                writeObservable()

                bleClient?.setWrite(object : Consumer<UByteArray> {
                    override fun accept(data: UByteArray) {
                        writeSubject?.onNext(data)
                    }
                })
            }
            .flatMap {
                // Notification bytes reach the subscriber only after the MTU request has answered.
                changeMtu(it)
            }
            .doOnNext {

            }
    }

    private fun changeMtu(observable: Observable<ByteArray>): Observable<ByteArray> {
        // Requests an MTU of 512 and logs the negotiated value. EVENT_STATE_DISCOVERED is sent
        // only after that reply, and if the request fails, the notify chain ends with an error.
        return connectionObservable!!
            .flatMapSingle { it.requestMtu(512) }
            .doOnNext {
                Log.e(TAG, "设置mtu成功$it")
                bleEventSubject.onNext(
                    BleEvent(
                        BleEventType.EVENT_STATE_DISCOVERED,
                        rxBleDevice?.name ?: "",
                        rxBleDevice?.macAddress ?: ""
                    )
                )
            }
            .flatMap {
                observable
            }
    }

    /**
     * Emits NOTIFY_SUCCESS with the current device's name and address, or with empty strings when
     * no device is set.
     */
    fun notifySuccess() {
        bleEventSubject.onNext(
            BleEvent(
                BleEventType.EVENT_STATE_NOTIFY_SUCCESS,
                rxBleDevice?.name ?: "",
                rxBleDevice?.macAddress ?: ""
            )
        )
    }

    /**
     * The pairing events carry empty names and addresses, whatever device is connected.
     */
    fun notifyHavePair() {
        bleEventSubject.onNext(BleEvent(BleEventType.EVENT_STATE_HAVE_PAIR, "", ""))
    }

    fun notifyPair() {
        bleEventSubject.onNext(BleEvent(BleEventType.EVENT_STATE_NEED_PAIR, "", ""))
    }

    fun notifyFail() {
        bleEventSubject.onNext(
            BleEvent(
                BleEventType.EVENT_STATE_SCAN_FAIL
            )
        )
    }

    /**
     * userDisconnect is set before disconnect so the DISCONNECTED that follows does not reconnect.
     * Stopping with false also leaves isConnectFail false.
     */
    fun disconnectByUser() {
        userDisconnect = true
        stopConnectTimerWithStatus(false)
        disconnect()
    }

    fun disconnect() {
        // takeUntil completes the connection observable, which disposes establishConnection and
        // ends the link. The state observer stays subscribed and reports the DISCONNECTED.
        disconnectTriggerSubject.onNext(Unit)
        rxBleDevice = null
    }

    // region Write
    fun writeObservable() {
        // Does nothing when writeSubject is null. For each item it subscribes to
        // connectionObservable, and ReplayingShare supplies the cached connection. The
        // subscription is not stored and ends when writeSubject completes on DISCONNECTED or on
        // the first write error.
        writeSubject?.
        doOnNext {
            Utils.printHex(it)
        }?.flatMap { data ->
            connectionObservable
                ?.flatMapSingle { connection ->
                    val uuid = if (selectedNotifyUUID == NotifyServiceUUID) {
                        WriteCharacteristicUUID
                    } else {
                        WriteCharacteristicUUID1
                    }
                    connection.writeCharacteristic(uuid, data.toByteArray())
                }
        }
            ?.doOnDispose {
                Log.d(TAG, "写方法退出")
            }?.subscribe({
                    // it holds the bytes that writeCharacteristic reports as written.
                    Log.d(TAG, "指令发送成功:${Utils.formatHex(it)}")
            }, {
                    Log.e(TAG, "写报错:")
                    it.printStackTrace()
            })
    }


    // endregion
}
