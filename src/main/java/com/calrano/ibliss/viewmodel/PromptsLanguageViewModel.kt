/*
 * Drives the voice-prompt language screen with Orbit state: the earphone's current sound type
 * arrives over BLE, and the follow-system flag comes from shared preferences. A manual choice
 * clears that flag and then sends the chosen language with the stored voice-prompts flag. Turning
 * the flag on sends an index taken from the device locale instead. Both flags live in the
 * "ibliss_ble_info" preferences.
 */
package com.calrano.ibliss.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import com.calrano.ibliss.R
import com.calrano.ibliss.model.BleRepository
import com.calrano.ibliss.model.SpRepository
import java.util.Locale
import kotlinx.coroutines.rx2.awaitFirst
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.viewmodel.container

class PromptsLanguageViewModel : ViewModel(), ContainerHost<PromptsLanguageState, PromptsLanguageEffect>,
    KoinComponent {

    private val TAG = "BleViewModel"

    override val container: Container<PromptsLanguageState, PromptsLanguageEffect> = container(PromptsLanguageState())
    private val repository: BleRepository by inject()
    private val spRepository: SpRepository by inject()

    // 语言列表
    val languages = listOf(
        R.string.text_chinese,
        R.string.text_english,
        R.string.text_german,
        R.string.text_french,
        R.string.text_japanese,
        R.string.text_spanish,
        R.string.text_italian
    )

    init {
        loadLanguage()
        refreshFollowFromSp()
    }

    /** 从 SP 读 followSystem，写入 state */
    private fun refreshFollowFromSp() = intent {
        // A missing key reads as true, so the flag starts out on.
        val followSystem = spRepository.getSp("ibliss_ble_info")
            .getBoolean("lang_follow_system", true)
        reduce { state.copy(langFollowSystem = followSystem) }
    }

    fun loadLanguage() = intent {
        // With no client or no emission, the state keeps its previous languageId.
        repository.bleClient?.soundType
            ?.awaitFirst()
            ?.let { reduce { state.copy(languageId = it.soundType) } }
    }

    /**
     * State takes the soundType from the earphone's reply, not the requested languageId.
     */
    fun changeLanguage(languageId: Int) = intent {
        // 锁定手动模式：关跟随系统
        changeFollowSystem(false)

        // The stored voice-prompts flag (true if unset) is sent with every language change.
        val voiceOpen = spRepository.getSp("ibliss_ble_info")
            .getBoolean("voice_prompts_open", true)

        repository.bleClient
            ?.setSoundType(languageId, voiceOpen)
            ?.awaitFirst()
            ?.let { reduce { state.copy(languageId = it.soundType) } }
    }

    // Stores the follow-system flag; turning it on also sends the system language.
    fun changeFollowSystem(followSystem: Boolean) = intent {
        spRepository.getEdit("ibliss_ble_info")
            .putBoolean("lang_follow_system", followSystem)
            .apply()

        if (followSystem) {
            setLangFollow()
        }
        // apply() updates the in-memory preferences at once, so this re-read already sees the new
        // flag.
        refreshFollowFromSp()
    }

    // Sends the system language to the earphone, keeping the stored voice-prompts flag.
    fun setLangFollow() = intent {
        val voiceOpen = spRepository.getSp("ibliss_ble_info")
            .getBoolean("voice_prompts_open", true)

        // The indices follow the order of languages, so "de" maps to 2, text_german; any other
        // locale, such as "ko", falls back to 1, English.
        val langCmd = when (Locale.getDefault().language) {
            "zh" -> 0
            "en" -> 1
            "de" -> 2
            "fr" -> 3
            "ja" -> 4
            "es" -> 5
            "it" -> 6
            else -> 1
        }

        // The reply is only logged, and state.languageId is not updated here.
        repository.bleClient
            ?.setSoundType(langCmd, voiceOpen)
            ?.awaitFirst()
            ?.let { Log.i(TAG, it.toString()) }
    }
}
