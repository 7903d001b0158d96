/*
 * Keeps a device's timed-shutdown setting in sync between the screen state, the connected BLE
 * client and shared preferences. A preset index or a custom hour and minute goes to the device as
 * a total minute count, and loadMinute then reads the value back to pick the selected entry.
 * Custom hour and minute are also stored under the "ibliss_ble_info" preferences and restored at
 * startup.
 */
package com.calrano.ibliss.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import com.calrano.ibliss.model.BleRepository
import com.calrano.ibliss.model.SpRepository
import kotlinx.coroutines.rx2.awaitFirst
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class TimerShutdownViewModel : ViewModel(), ContainerHost<TimerShutdownState, TimerShutdownEffect>,
    KoinComponent {

    val TAG = "TimerShutdownViewModel"
    // The second-to-last entry stands for the custom time option
    val defaultMinutes = listOf(5,10,20,30,45,60,120,5,0)
    private val bleRepository by inject<BleRepository>()
    private val spRepository by inject<SpRepository>()

    override val container: Container<TimerShutdownState, TimerShutdownEffect> =
        container(TimerShutdownState())

    init {
        loadCustomTime()
        loadMinute()
    }
    fun changeMinuteId(selectMinuteId:Int) = intent {
        // Choosing the custom entry only opens the bottom sheet and sends nothing; the time is
        // sent later through changeCustomTime.
        if (selectMinuteId == defaultMinutes.size-2){
            reduce { state.copy(bottomSheet = true) }
        }else{
            reduce { state.copy(bottomSheet = false) }
        }

        // The state read here already holds the reduce above, so only preset indexes reach the
        // device.
        if (!state.bottomSheet){
            // With no BLE client the safe calls skip both the write and the wait.
            bleRepository.bleClient?.setCloseTime(defaultMinutes[selectMinuteId])?.awaitFirst()
            loadMinute()
        }

    }
    fun loadMinute() = intent {
        bleRepository.bleClient?.closeTime?.awaitFirst()?.let {
            val selectMinuteId = defaultMinutes.indexOf(it.minute)
            if (selectMinuteId != -1){
                reduce {
                    state.copy(
                        selectMinuteId = selectMinuteId
                    )
                }
            }else{
                reduce {
                    state.copy(
                        selectMinuteId = defaultMinutes.size-2,
                        customMinute = it.minute%60,
                        customHour = it.minute/60
                    )
                }
                val editor =
                    spRepository.getEdit("ibliss_ble_info")
                editor.putInt("custom_shutdown_hour", state.customHour)
                    .putInt("custom_shutdown_minute", state.customMinute)
                    .apply()
            }
        }
    }

    fun loadCustomTime() = intent {
        val sp =
            spRepository.getSp("ibliss_ble_info")

        Log.d(TAG,"custom_shutdown_hour" + sp.getInt("custom_shutdown_hour", 0))
        Log.d(TAG,"custom_shutdown_minute" + sp.getInt("custom_shutdown_minute", 0))
        reduce {
            state.copy(
                customMinute = sp.getInt("custom_shutdown_minute", 5),
                customHour = sp.getInt("custom_shutdown_hour", 0)
            )
        }
    }

    fun changeCustomTime( hour: Int, minute: Int) = intent {

        reduce { state.copy(customMinute = minute, customHour = hour, bottomSheet = false) }
        val editor =
            spRepository.getEdit("ibliss_ble_info")
        editor.putInt("custom_shutdown_hour", state.customHour)
            .putInt("custom_shutdown_minute", state.customMinute)
            .apply()
        // Hours and minutes are sent as one count, for example 1 hour 30 minutes is sent as 90.
        bleRepository.bleClient?.setCloseTime(minute + hour * 60)?.awaitFirst()
        loadMinute()
    }

    fun toggleBottomSheet() = intent {
        reduce { state.copy(bottomSheet = !state.bottomSheet) }
    }
}
