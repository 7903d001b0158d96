package com.calrano.ibliss.viewmodel

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.IBinder
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import com.polidea.rxandroidble2.RxBleConnection
import com.calrano.earphonesdk.notify.BluetoothStatus
import com.calrano.ibliss.MainActivity
import com.calrano.ibliss.data.BleState
import com.calrano.ibliss.data.db.HistoryDevice
import com.calrano.ibliss.model.BleRepository
import com.calrano.ibliss.model.DbRepository
import com.calrano.ibliss.model.LocationRepository
import com.calrano.ibliss.model.SpRepository
import com.calrano.ibliss.service.DialogService
import io.reactivex.disposables.Disposable
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.reactive.awaitFirst
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.awaitFirst
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

/**
 * Orbit container host for the earphone BLE screen. It turns repository events, Bluetooth adapter
 * status and location updates into BleViewState. It also pushes language, voice and volume
 * settings to the device after each connect.
 */
class BleViewModel : ViewModel(), ContainerHost<BleViewState, BleSideEffect>, KoinComponent {
    private val TAG = "BleViewModel"
    private val repository: BleRepository by inject()
    private val spRepository: SpRepository by inject()
    private val dbRepository: DbRepository by inject()
    private val locationRepository: LocationRepository by inject()
    private val context: Context by inject()
    override val container: Container<BleViewState, BleSideEffect> = container(BleViewState())
    private var scanDisposable: Disposable? = null
    private var dialogService: DialogService? = null

    var dialogConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as DialogService.RCBinder
            dialogService = binder.service
            Log.i(TAG, "dialogConnection")
        }

        override fun onServiceDisconnected(name: ComponentName) {
            dialogService = null
            Log.i(TAG, "dialogConnection已断开连接")
        }
    }

    /**
     * getLastInfo runs first, so state reflects the last known device before any stream event
     * arrives. The stream collectors started here never complete, so they run for the life of the
     * view model.
     */
    init {
        getLastInfo()
        updateHistoryLatLng()
        bleEventStream()
        bluetoothStream()
        bindDialogService()
    }

    fun connectIsFail() = repository.isConnectFail

    /**
     * 获取上一次连接的设备信息
     */
    fun getLastInfo() {
        intent {
            val lastInfo = repository.lastInfo
            if (lastInfo != null) {
                val connectState = if (lastInfo.connectionState == RxBleConnection.RxBleConnectionState.CONNECTED) {
                    BleState.CONNECTED
                } else {
                    BleState.DISCONNECTED
                }
                reduce {
                    // The alias is the display name plus the MAC with its first six characters and
                    // the colons removed. "AA:BB:CC:DD:EE:FF" gives "Name(CCDDEEFF)".
                    state.copy(
                        bleMac = lastInfo.macAddress,
                        bleName = lastInfo.name ?: "",
                        bleAlias = "${getAliasName(lastInfo.name ?: "")}(${lastInfo.macAddress.drop(6).replace(":", "")})",
                        connectResult = connectState == BleState.CONNECTED,
                        connectState = connectState
                    )
                }
            } else {
                val connectState = BleState.DISCONNECTED
                reduce {
                    state.copy(
                        connectResult = false,
                        batteryPercent = 0,
                        bleMac = "",
                        bleName = "",
                        bleAlias = "",
                        connectState = connectState
                    )
                }
            }
        }
    }

    /**
     * 监听蓝牙连接/断开广播
     */
    fun bleEventStream() {
        intent {
            // Each branch launches its own intent, so a branch that suspends, such as refreshInfo
            // after CONNECTED, does not hold up collection of later events.
            repository.loadAsLiveData().asFlow().collect {
                when (it) {
                    repository.CONNECTED -> {
                        intent {
                            reduce {
                                state.copy(
                                    connectState = BleState.CONNECTED,
                                    connectResult = true
                                )
                            }
                            refreshInfo()
                        }
                    }

                    repository.CONNECT_FAIL -> {
                        intent {
                            reduce {
                                state.copy(
                                    connectState = BleState.CONNECT_UNSUCCESSFUL,
                                    connectResult = false
                                )
                            }
                        }
                    }

                    repository.BACK_TO_CLOCK_FACE -> {
                        Log.w(TAG, "BACK_TO_CLOCK_FACE")
                        intent { disconnect(false) }
                    }

                    repository.NO_BIND -> {
                        Log.w(TAG, "NO_BIND")
                        intent {
                            // Unlike BACK_TO_CLOCK_FACE, this also calls disconnectByUser directly
                            // and then turns pair mode back on.
                            disconnect(false)
                            repository.disconnectByUser()
                            reduce { state.copy(isInPairMode = true) }
                        }
                    }

                    repository.TOAST -> {

                    }

                    repository.DISCONNECTED -> {
                        intent {
                            reduce {
                                state.copy(
                                    connectState = BleState.DISCONNECTED,
                                    connectResult = false,
                                )
                            }
                        }
                    }

                    repository.V1_SUPPORT -> {
                        Log.i(TAG, "V1_SUPPORT")
                        intent {
                            repository.disconnectByUser()
                            reduce {
                                state.copy(
                                    connectState = BleState.DISCONNECTED,
                                    connectResult = false,
                                )
                            }
                        }
                    }

                    repository.UI_CAN_QUERY -> {
                        intent {
                            setLang()
                        }
                    }

                    repository.UI_LESS_THEN_5 -> {
                        intent {
                            disconnect(false)
                            reduce { state.copy(isSmallVersion = true) }
                        }
                    }

                    repository.UI_SHOW_DIAL -> {
                        intent {
                            reduce { state.copy(isInPairMode = false) }
                        }
                    }

                    repository.UI_DISMISS_DIAL -> {
                        intent {
                            // This does nothing while the dialog service is unbound, because
                            // dialogService is only set in onServiceConnected.
                            dialogService?.dismissDial()
                        }
                    }

                    repository.CONNECT_SUCCESS -> {
                        intent {
                            reduce { state.copy(showAutoTips = false) }
                        }
                    }
                }
            }
        }
    }

    /**
     * A non-empty stored alias always wins over the device name. A null name with no alias gives
     * "".
     */
    fun getAliasName(newName: String?): String = if (repository.bleAlias != "") {
        repository.bleAlias
    } else {
        newName ?: ""
    }

    /**
     * 监听蓝牙开关状态
     */
    fun bluetoothStream() {
        intent {
            // When bleClient is null here, no adapter status is observed for the life of this view
            // model. collectLatest drops an unfinished handler when a newer status arrives.
            repository.bleClient?.bluetoothStatusStream()?.asFlow()?.collectLatest {
                when (it) {
                    BluetoothStatus.OPENING -> {
                        intent {
                            reduce {
                                state.copy(
                                    connectState = BleState.DISCONNECTED,
                                    connectResult = false,
                                    bleAlias = getAliasName(repository.lastInfo?.name)
                                )
                            }
                        }
                    }

                    BluetoothStatus.OPEN -> {
                    }

                    BluetoothStatus.CLOSING -> {
                        // The scan subscription is disposed when the adapter goes down. Setting it
                        // to null makes a later stopScan a no-op.
                        scanDisposable?.dispose()
                        scanDisposable = null
                        intent {
                            reduce {
                                state.copy(
                                    connectState = BleState.BLUETOOTH_OFF,
                                    connectResult = false
                                )
                            }
                        }
                    }

                    BluetoothStatus.CLOSE -> {
                        scanDisposable?.dispose()
                        scanDisposable = null

                        intent {
                            reduce {
                                state.copy(
                                    connectState = BleState.BLUETOOTH_OFF,
                                    connectResult = false
                                )
                            }
                        }
                    }

                    BluetoothStatus.SCANNING -> {

                    }

                    BluetoothStatus.STOP_SCAN -> {

                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * 改变蓝牙名称
     */
    fun changeBleName(bleName: String) {
        intent {
            reduce {
                state.copy(
                    connectState = BleState.CHANGE_BLE_NAME,
                    connectResult = false,
                    checkUpdateResult = null,
                    bleName = bleName,
                    bleAlias = "${getAliasName(bleName)}(${state.bleMac.drop(6).replace(":", "")})"
                )
            }
        }
    }

    /**
     * 蓝牙权限未开启
     */
    fun bluetoothPermissionNotOpen() = repository.bluetoothPermissionNotOpen

    /**
     * 蓝牙硬件是否打开
     */
    fun bluetoothIsOpen() = repository.bluetoothIsOpen

    /**
     * 搜索蓝牙
     */
    fun scan() {
        intent {
            reduce {
                state.copy(
                    scanedDevice = emptySet(),
                    isInPairMode = true,
                    showAutoTips = false,
                    scanError = false
                )
            }
            // When scan returns null, nothing is subscribed, and state stays in pair mode with an
            // empty device set.
            repository.scan()?.subscribe({
                intent {
                    // Results that arrive after pair mode has ended, for example after
                    // UI_SHOW_DIAL, are not listed. They only raise showAutoTips. Because
                    // scanedDevice is a set, a device reported twice is kept once when the two
                    // results compare equal.
                    if (state.isInPairMode) {
                        reduce { state.copy(scanedDevice = state.scanedDevice + it) }
                    } else {
                        reduce { state.copy(showAutoTips = true) }
                    }
                }
            }, {
                intent {
                    reduce { state.copy(scanError = true) }
                    scanError(this@BleViewModel)
                }
            })?.let {
                scanDisposable = it
            }
        }
    }


    fun stopScan() {
        scanDisposable?.dispose()
        scanDisposable = null
    }

    /**
     * 连接蓝牙
     */
    fun connect(mac: String? = null) {
        intent {
            reduce {
                state.copy(
                    connectState = BleState.CONNECTING,
                    connectResult = false,
                    checkUpdateResult = null,
                )
            }
            connectAction(mac, this@BleViewModel)
        }
    }

    /**
     * 取消连接
     */
    fun disconnect(isRepair: Boolean) {
        intent {
            reduce { state.disconnectReducer(isRepair) }
            repository.disconnectByUser()
        }
    }

    fun bindDialogService() {
        // Binding starts in init. Until the service connects, dialogService stays null.
        context.bindService(Intent(context, DialogService::class.java), dialogConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * 打开App设置页
     */
    fun openAppSettings() {
        intent {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", context.packageName, null)
            intent.data = uri
            // When no "MainActivity" Koin property is set, nothing opens. NEW_TASK is needed
            // because the intent is built outside an activity context.
            getKoin().getProperty<MainActivity>("MainActivity")?.startActivity(intent)
        }
    }

    /**
     * 打开蓝牙设置页，以便打开蓝牙
     */
    fun openBleSettings() {
        intent {
            getKoin().getProperty<MainActivity>("MainActivity")?.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
        }
    }

    /**
     * 获取底层一些信息
     */
    fun refreshInfo() {
        intent {
            // This waits for one adapter status emission before querying the device, and the value
            // is discarded. Each awaitFirst suspends until the first item. It throws if the source
            // completes without one.
            repository.bleClient?.bluetoothStatus?.awaitFirst()
            val version = repository.bleClient?.version?.awaitFirst()
            if (version != null) {
                reduce { state.copy(version = version) }
            }
            val model = repository.bleClient?.model?.awaitFirst()
            if (model != null) {
                reduce {
                    state.copy(
                        model = model,
                    )
                }
            }
            // Order matters: addToHistory reads state.model, so it must run after model has been
            // reduced above.
            setLang()
            setVoicePrompts()
            loadAlertVolume()
            addToHistory()
        }
    }

    /**
     * 跟随系统语言设置提示音语言
     */
    fun setLang() {
        intent {
            // When lang_follow_system is off, nothing is sent. Its default is on when the key was
            // never written.
            if (!spRepository.getSp("ibliss_ble_info").getBoolean("lang_follow_system", true)) return@intent
            val openVoice = spRepository.getSp("ibliss_ble_info").getBoolean("voice_prompts_open", true)
            // Locales outside this list fall back to 1, the same as "en".
            val type = when (Locale.getDefault().language) {
                "zh" -> 0
                "en" -> 1
                "de" -> 2
                "fr" -> 3
                "ja" -> 4
                "es" -> 5
                "it" -> 6
                else -> 1
            }
            val languageResult = repository.bleClient?.setSoundType(type, openVoice)?.awaitFirst()
            languageResult?.let {
                Log.i(TAG, it.toString())
            }
        }
    }

    fun addToHistory() {
        intent {
            // A device is recorded only once per MAC, with 0.0 coordinates until a location update
            // fills them in.
            val hasSaved = dbRepository.db.historyDeviceDao().getAllByMac(state.bleMac).awaitFirst()
            if (hasSaved.isEmpty()) {
                dbRepository.db.historyDeviceDao().insertEqs(listOf(HistoryDevice(0, state.bleMac, state.model, state.bleName, 0.0, 0.0, "")))
            }
        }
    }

    fun updateHistoryLatLng() {
        intent {
            locationRepository.loadAsLiveData().asFlow().collect {
                intent {
                    val now = dbRepository.db.historyDeviceDao().getAll()
                        .awaitFirst()
                    // A (0.0, 0.0) fix is treated as no fix. Only the last row returned by getAll
                    // receives the coordinates.
                    if (now.isNotEmpty() && (it.longitude != 0.0 || it.latitude != 0.0)) {
                        // In this record, data5 holds longitude and data4 holds latitude.
                        now[now.size - 1].data5 = it.longitude
                        now[now.size - 1].data4 = it.latitude
                        dbRepository.db.historyDeviceDao().insert(now[now.size - 1])
                    }
                }
            }
        }
    }

    fun setVoicePrompts() {
        intent {
            // This uses the same key and default (on) as setLang, so both calls send a consistent
            // voice setting.
            val openVoice = spRepository.getSp("ibliss_ble_info").getBoolean("voice_prompts_open", true)
            val langResult =
                repository.bleClient?.setSoundOpen(openVoice)?.awaitFirst()
            langResult?.let {
                Log.i(TAG, it.toString())
            }
        }
    }

    fun loadAlertVolume() {
        intent {
            val volume = repository.bleClient?.soundVolume?.awaitFirst()
            volume?.let {
                spRepository.getEdit("ibliss_ble_info")
                    .putFloat("alert_volume", max(it.value, 1f))
                    .apply()
            }
        }
    }

}
