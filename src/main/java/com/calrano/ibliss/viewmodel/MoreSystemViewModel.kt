/*
 * Backs a system-settings drawer. It keeps MoreSystemState, with a voice-prompt flag and a
 * reset-dialog flag, and stores settings in the "ibliss_ble_info" preferences. It talks to the
 * device through the BLE repository's client. Several actions check the connection first and show
 * a toast when it is down. Navigation goes out as MoreSystemEffect side effects, and reset ends by
 * re-reading the alert volume into preferences.
 */
package com.calrano.ibliss.viewmodel

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrano.ibliss.NavPage
import com.calrano.ibliss.R
import com.calrano.ibliss.data.DrawerItem
import com.calrano.ibliss.data.DrawerType
import com.calrano.ibliss.model.BleRepository
import com.calrano.ibliss.model.SpRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirst
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class MoreSystemViewModel : ViewModel(), ContainerHost<MoreSystemState, MoreSystemEffect>, KoinComponent {
    private val bleRepository: BleRepository by inject()
    private val spRepository: SpRepository by inject()
    private val context: Context by inject()

    /**
     * List order is the drawer's display order. VoicePrompts has no branch in drawerItemClick, so
     * a click on it there does nothing.
     */
    val items = listOf(
        DrawerItem(DrawerType.Bluetooth, R.mipmap.drawer_bluetooth, R.string.text_bluetooth_system),
        DrawerItem(DrawerType.AlertVolume, R.mipmap.drawer_alert_volume, R.string.text_alert_volume),
        DrawerItem(DrawerType.PromptLanguage, R.mipmap.drawer_prompt_language, R.string.text_prompt_language),
        DrawerItem(DrawerType.VoicePrompts, R.mipmap.drawer_voice_prompts, R.string.text_voice_prompts),
        DrawerItem(DrawerType.Reset, R.mipmap.drawer_reset, R.string.text_restore_factory_settings),
    )

    override val container = container<MoreSystemState, MoreSystemEffect>(MoreSystemState())

    /**
     * Falls back to true when the key has never been written.
     */
    fun loadVoicePrompts() = intent {
        val sp = spRepository.getSp("ibliss_ble_info")
        reduce { state.copy(voicePromptsOpen = sp.getBoolean("voice_prompts_open", true)) }
    }

    fun toggleVoicePrompts() = intent {
        if (!bleRepository.isConnected()) {
            tipsNotConnect()
            return@intent
        }
        // The flag is flipped from current state, so two quick calls cancel out.
        val open = !state.voicePromptsOpen
        spRepository.getEdit("ibliss_ble_info").putBoolean("voice_prompts_open", open).apply()
        reduce { state.copy(voicePromptsOpen = open) }
        // The device write comes after the preference and state change. When bleClient is null it
        // is skipped without notice.
        bleRepository.bleClient?.setSoundOpen(open)?.awaitFirst()
    }

    fun toggleResetDialog() = intent {
        if (bleRepository.isConnected()) {
            reduce { state.copy(resetDialog = !state.resetDialog) }
        } else {
            tipsNotConnect()
        }
    }

    /**
     * The toast is launched in viewModelScope, so it runs on the main dispatcher rather than
     * inside the Orbit intent.
     */
    fun tipsNotConnect() = intent {
        viewModelScope.launch {
            Toast.makeText(context, context.resources.getString(R.string.tips_not_connect), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Each device call is awaited in turn, so the sound state is read only after the reset
     * finishes. If no sound state comes back, the stored voice-prompt flag is left unchanged.
     */
    fun reset() = intent {
        bleRepository.bleClient?.reset()?.awaitFirst()
        val soundOpen = bleRepository.bleClient?.soundOpen?.awaitFirst()
        if (soundOpen != null) {
            spRepository.getEdit("ibliss_ble_info").putBoolean("voice_prompts_open", soundOpen.open).apply()
            reduce { state.copy(voicePromptsOpen = soundOpen.open) }
        }
        loadAlertVolume()
        spRepository.getEdit("ibliss_ble_info").putBoolean("lang_follow_system", false).apply()
    }

    fun loadAlertVolume() = intent {
        // The device value is converted to Float before it is stored, and nothing is written when
        // the client or value is null.
        val volume = bleRepository.bleClient?.soundVolume?.awaitFirst()
        if (volume != null) {
            spRepository.getEdit("ibliss_ble_info").putFloat("alert_volume", volume.value.toFloat()).apply()
        }
    }

    fun drawerItemClick(item: DrawerItem) = intent {
        if (!bleRepository.isConnected()) {
            tipsNotConnect()
            return@intent
        }
        when (item.drawerType) {
            DrawerType.Bluetooth -> postSideEffect(MoreSystemEffect.NavigateTo(NavPage.BluetoothSystemPage))
            DrawerType.AlertVolume -> postSideEffect(MoreSystemEffect.NavigateTo(NavPage.AlertVolumePage))
            DrawerType.PromptLanguage -> postSideEffect(MoreSystemEffect.NavigateTo(NavPage.PromptsLanguagePage))
            // Reset only opens the confirmation dialog. toggleResetDialog repeats the connection
            // check.
            DrawerType.Reset -> toggleResetDialog()
            else -> Unit
        }
    }
}
