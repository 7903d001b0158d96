/*
 * Keeps the Bluetooth earphone screen state in an Orbit container, and every public action runs as
 * an intent that reads from injected repositories and changes state through reducer objects.
 * Construction starts long-running collectors for connection events, adapter on/off status and
 * location updates, loads the last device info, and binds the dialog service, which onCleared
 * unbinds. refreshInfo asks the device for version and model, then pushes the language and voice
 * settings, stores the alert volume and records the device in history. scan disposes any earlier
 * scan subscription before it keeps the new one in scanDisposable.
 */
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

class BleViewModel : ViewModel(), ContainerHost<BleViewState, BleSideEffect>, KoinComponent {
    private val TAG = "BleViewModel"
    internal val repository: BleRepository by inject()
    private val spRepository: SpRepository by inject()
    internal val dbRepository: DbRepository by inject()
    private val locationRepository: LocationRepository by inject()
    private val context: Context by inject()
    /**
     * State starts as a default BleViewState, and every reduce below replaces it with a new value.
     */
    override val container: Container<BleViewState, BleSideEffect> = container(BleViewState())
    private var scanDisposable: Disposable? = null
    private var dialogService: DialogService? = null

    var dialogConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The binder is cast to DialogService.RCBinder to reach the service instance.
            // onServiceDisconnected sets the field back to null while the service is gone.
            val binder = service as DialogService.RCBinder
            dialogService = binder.getService()
            Log.i(TAG, "dialogConnection")
        }

        override fun onServiceDisconnected(name: ComponentName) {
            dialogService = null
            Log.i(TAG, "dialogConnection已断开连接")
        }
    }

    /**
     * Each of these calls launches its own intent, so the collectors that never finish do not hold
     * up the calls after them.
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
            val lastInfo = repository.getLastInfo()
            if (lastInfo != null) {
                // Only CONNECTED maps to BleState.CONNECTED. Every other connection state, such as
                // connecting or disconnecting, is shown as DISCONNECTED.
                val connectState = if (lastInfo.connectionState == RxBleConnection.RxBleConnectionState.CONNECTED) {
                    BleState.CONNECTED
                } else {
                    BleState.DISCONNECTED
                }
                reduce { LastInfoReducer(this@BleViewModel, lastInfo, connectState)(this) }
            } else {
                // With no saved info, the state is still reduced to DISCONNECTED instead of
                // keeping the default.
                reduce { EmptyLastInfoReducer(BleState.DISCONNECTED)(this) }
            }
        }
    }

    /**
     * 监听蓝牙连接/断开广播
     */
    fun bleEventStream() {
        intent {
            // collect suspends for as long as the repository's event stream runs, so this intent
            // stays active and hands each event to the collector with its intent scope.
            repository.loadAsObservable().asFlow().collect(BleEventCollector(this@BleViewModel, this))
        }
    }

    /**
     * A non-empty alias always wins over the device name. For example, an empty alias with a null
     * newName gives "".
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
            // If bleClient is null, nothing is collected and the intent ends. collectLatest
            // cancels handling of a status when a newer one arrives.
            repository.bleClient?.bluetoothStatusStream()?.asFlow()?.collectLatest {
                BluetoothStatusCollector(this@BleViewModel)(it)
            }
        }
    }

    /**
     * 改变蓝牙名称
     */
    fun changeBleName(bleName: String) {
        intent {
            // This calls the two-argument changeBleName with this ViewModel, not this method
            // again.
            changeBleName(bleName, this@BleViewModel)
        }
    }

    /**
     * 蓝牙权限未开启
     */
    fun bluetoothPermissionNotOpen() = repository.getBluetoothPermissionNotOpen()

    /**
     * 蓝牙硬件是否打开
     */
    fun bluetoothIsOpen() = repository.getBluetoothIsOpen()

    /**
     * 搜索蓝牙
     */
    fun scan() {
        intent {
            reduce { ClearScanResultsReducer(this) }
            // A scan still running is stopped first, so stopScan can always end the one that runs.
            stopScan()
            // When scan returns null, nothing is subscribed, and the result list stays empty.
            repository.scan()?.subscribe(ScanResultHandler(this), ScanErrorHandler(this, this@BleViewModel))?.let {
                // The disposable is kept so that stopScan, a later scan or onCleared can cancel
                // this subscription.
                scanDisposable = it
            }
        }
    }



    fun stopScan() {
        // Setting the field to null after dispose means a repeated stopScan does nothing.
        scanDisposable?.dispose()
        scanDisposable = null
    }

    /**
     * 连接蓝牙
     */
    fun connect(mac: String? = null) {
        intent {
            // This delegates to the two-argument connect, and a null mac is passed through
            // unchanged.
            connect(mac, this@BleViewModel)
        }
    }

    /**
     * 取消连接
     */
    fun disconnect(isRepair: Boolean) {
        intent {
            // The repair flag goes into state before disconnectByUser runs, so it is already set
            // when the disconnect happens.
            reduce { DisconnectRepairReducer(isRepair)(this) }
            repository.disconnectByUser()
        }
    }

    fun bindDialogService() {
        // Binding starts in init and ends in onCleared. Until the service connects, dialogService
        // stays null.
        context.bindService(Intent(context, DialogService::class.java), dialogConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onCleared() {
        super.onCleared()
        stopScan()
        // This pairs with bindService in init, so the binding ends when the ViewModel does.
        context.unbindService(dialogConnection)
    }

    /**
     * 打开App设置页
     */
    fun openAppSettings() {
        intent {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The uri has the form package:<this app's package>, which points the settings screen
            // at this app. If the "MainActivity" Koin property is absent, no screen opens.
            val uri = Uri.fromParts("package", context.packageName, null)
            intent.data = uri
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
            // The first bluetooth status is awaited and its value discarded before the version and
            // model queries.
            repository.bleClient?.bluetoothStatus?.awaitFirst()
            // Each awaitFirst suspends until the device replies. A null bleClient or reply skips
            // the matching reduce.
            val version = repository.bleClient?.version?.awaitFirst()
            if (version != null) {
                reduce { RefreshVersionReducer(version)(this) }
            }
            val model = repository.bleClient?.model?.awaitFirst()
            if (model != null) {
                reduce { RefreshAliasReducer(model, this@BleViewModel)(this) }
            }
            // Each of these four calls starts its own intent, so they do not wait on one another.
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
            // The method stops here only when lang_follow_system is stored as false, because an
            // unset key defaults to true.
            if (!spRepository.getSp("ibliss_ble_info").getBoolean("lang_follow_system", true)) return@intent
            val openVoice = spRepository.getSp("ibliss_ble_info").getBoolean("voice_prompts_open", true)
            // Languages that are not listed fall back to type 1, the same as "en". For example,
            // "ko" gives 1.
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
            // The lookup uses the MAC in the current state. A row is inserted only when none
            // exists for it, with id 0, both coordinates 0.0 and an empty last field.
            val savedDevices = dbRepository.db.historyDeviceDao().getAllByMac(state.bleMac).awaitFirst()
            if (savedDevices.isEmpty()) {
                dbRepository.db.historyDeviceDao().insertDevices(listOf(HistoryDevice(0, state.bleMac, state.model, state.bleName, 0.0, 0.0, "")))
            }
        }
    }

    fun updateHistoryLatLng() {
        intent {
            // The location LiveData is collected as a Flow for the life of this intent, and each
            // update goes to the collector.
            locationRepository.loadAsLiveData().asFlow().collect(HistoryLatLngCollector(this@BleViewModel, this))
        }
    }


    fun setVoicePrompts() {
        intent {
            // Voice prompts count as on when the key has never been saved.
            val openVoice = spRepository.getSp("ibliss_ble_info").getBoolean("voice_prompts_open", true)
            val soundOpenResult =
                repository.bleClient?.setSoundOpen(openVoice)?.awaitFirst()
            soundOpenResult?.let {
                Log.i(TAG, it.toString())
            }
        }
    }

    fun loadAlertVolume() {
        intent {
            val volume = repository.bleClient?.soundVolume?.awaitFirst()
            volume?.let {
                // The device volume is stored as at least 1. For example, a reading of 0 is saved
                // as 1.0.
                spRepository.getEdit("ibliss_ble_info")
                    .putFloat("alert_volume", max(it.value.toFloat(), 1f))
                    .apply()
            }
        }
    }

}
