/*
 * Backs the "mine" screen: it holds a fixed list of drawer entries, keeps an Orbit container of
 * MineState, and turns drawer clicks into navigation side effects or short toasts. Repositories
 * and the application Context come from Koin by lazy injection. On creation it queues two intents,
 * one refreshing user data from shared preferences and one loading saved history devices into
 * state. Click handling reads that stored list and the live BLE connection, so a FindDevice click
 * only navigates once a refresh has put at least one device in state.
 */
package com.calrano.ibliss.viewmodel

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrano.ibliss.NavPage
import com.calrano.ibliss.R
import com.calrano.ibliss.data.MineDrawerItem
import com.calrano.ibliss.data.MineDrawerType
import com.calrano.ibliss.model.BleRepository
import com.calrano.ibliss.model.DbRepository
import com.calrano.ibliss.model.PopupRepository
import com.calrano.ibliss.model.SpRepository.Companion.POPUP_INFO
import com.calrano.ibliss.model.UserRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.awaitFirst
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class MineViewModel : ViewModel(), ContainerHost<MineState, MineEffect>, KoinComponent {
    override val container = container<MineState, MineEffect>(MineState())

    /**
     * Each entry pairs a MineDrawerType with an icon and a label resource; drawerItemClick
     * dispatches on the type alone.
     */
    val items = listOf(
        MineDrawerItem(MineDrawerType.TimerShutdown, R.mipmap.mine_timer_shutdown, R.string.text_timer_shutdown),
        MineDrawerItem(MineDrawerType.FindDevice, R.mipmap.device_icon_find_phone, R.string.text_find_earphone),
        MineDrawerItem(MineDrawerType.AutoPopup, R.mipmap.mine_auto_popup, R.string.text_auto_popup),
        MineDrawerItem(MineDrawerType.PopupTheme, R.mipmap.mine_popup_theme, R.string.text_popup_theme),
        MineDrawerItem(MineDrawerType.AddWidget, R.mipmap.mine_add_widget, R.string.text_add_widget),
        MineDrawerItem(MineDrawerType.Firmware, R.mipmap.mine_firmware, R.string.text_firmware_upgrade),
        MineDrawerItem(MineDrawerType.Question, R.mipmap.mine_question, R.string.text_question),
        MineDrawerItem(MineDrawerType.About, R.mipmap.mine_about, R.string.text_about)
    )

    val bleRepository: BleRepository by inject()
    val userRepository: UserRepository by inject()
    val popupRepository: PopupRepository by inject()
    private val dbRepository: DbRepository by inject()
    private val context: Context by inject()

    init {
        loadSp()
        refreshHistoryDevice()
    }

    fun refreshHistoryDevice() = intent {
        // Suspends until the DAO's publisher emits its first list and keeps only that snapshot, so
        // later database changes reach state only when this is called again.
        val historyDevices = dbRepository.db.historyDeviceDao().getAll().awaitFirst()
        reduce {
            state.copy(historyDevices = historyDevices)
        }
    }

    fun toggleAutoPopup() = intent {
        // Flips the in-memory flag first, then persists the new value under "auto_popup" in the
        // POPUP_INFO preferences so both hold the same value; apply() writes to disk
        // asynchronously.
        popupRepository.autoPopUp.value = !popupRepository.autoPopUp.value!!
        popupRepository.spRepository.getEdit(POPUP_INFO).putBoolean("auto_popup", popupRepository.autoPopUp.value).apply()
    }

    fun loadSp() = intent {
        userRepository.refreshFromSp()
    }

    fun drawerItemClick(item: MineDrawerItem) = intent {

        // TimerShutdown and Firmware need a live BLE connection, FindDevice needs at least one
        // history device in state, and the other handled types navigate unconditionally; AutoPopup
        // falls into the empty else branch and does nothing here.
        when(item.drawerType) {
            MineDrawerType.TimerShutdown -> {
                if (bleRepository.isConnected())
                    postSideEffect(MineEffect.NavigateTo(NavPage.TimerShutdownPage))
                else
                    tipsNotConnect()
            }

            MineDrawerType.FindDevice -> {
                if (state.historyDevices.isNotEmpty())
                    postSideEffect(MineEffect.NavigateTo(NavPage.FindDevicePage))
                else
                    tipsNoHistory()
            }

            MineDrawerType.PopupTheme ->
                postSideEffect(MineEffect.NavigateTo(NavPage.PopupThemePage))

            MineDrawerType.AddWidget ->
                postSideEffect(MineEffect.NavigateTo(NavPage.WidgetPage))

            MineDrawerType.Firmware -> {
                if (bleRepository.isConnected())
                    postSideEffect(MineEffect.NavigateTo(NavPage.FirmwarePage))
                else
                    tipsNotConnect()
            }

            MineDrawerType.Question -> postSideEffect(MineEffect.NavigateTo(NavPage.QuestionPage))
            MineDrawerType.About -> postSideEffect(MineEffect.NavigateTo(NavPage.AboutPage))

            else -> {}
        }
    }

    /**
     * Each call inverts loginDialog, so two calls in a row restore the original value.
     */
    fun toggleLoginDialog() = intent {
        reduce { state.copy(loginDialog = !state.loginDialog) }
    }

    fun login() = intent {
        reduce {
            state.copy(true)
        }
    }

    fun logout() = intent {
        reduce {
            state.copy(false)
        }
    }

    fun tipsNoHistory() = intent {
        // viewModelScope runs on the main dispatcher by default, so the Toast is shown from the UI
        // thread even though the intent itself may run elsewhere.
        viewModelScope.launch {
            Toast.makeText(context, context.resources.getString(R.string.tips_no_lost_location), Toast.LENGTH_SHORT).show()
        }
    }

    fun tipsNotConnect() = intent {
        viewModelScope.launch {
            Toast.makeText(context, context.resources.getString(R.string.tips_not_connect), Toast.LENGTH_SHORT).show()
        }
    }
}
