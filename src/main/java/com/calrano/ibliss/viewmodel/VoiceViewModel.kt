/*
 * Backs the sound settings screen with an Orbit container whose VoiceState holds the selected EQ
 * id, the game-mode flag, the saved custom voices and the custom voice being edited. Each public
 * method starts an intent that talks to the Bluetooth client from BleRepository, the database from
 * DbRepository or the "ibliss_ble_info" preferences, then reduces the result into state. Ids below
 * voiceItems.size - 2 go to the device as they are. Higher ids pick an entry of allCustomData,
 * whose bands are also sent as a separate array. Edits live only in selectedCustomVoice and
 * selectedCustomVoiceEq until saveCustom writes them and refreshCustom reloads the list.
 */
package com.calrano.ibliss.viewmodel

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrano.ibliss.R
import com.calrano.ibliss.data.VoiceItem
import com.calrano.ibliss.model.BleRepository
import com.calrano.ibliss.model.DbRepository
import com.calrano.ibliss.model.SpRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.awaitFirst
import kotlinx.coroutines.rx2.awaitFirst
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class VoiceViewModel : ContainerHost<VoiceState, VoiceEffect>, KoinComponent,
    ViewModel() {
    private val bleRepository by inject<BleRepository>()
    private val spRepository by inject<SpRepository>()
    /**
     * These two are internal rather than private, so code in the same module outside this class
     * can reach them.
     */
    internal val dbRepository by inject<DbRepository>()
    internal val context by inject<Context>()

    /**
     * Starts from a default VoiceState; the refreshCustom call in init is the first intent run
     * against it.
     */
    override val container = container<VoiceState, VoiceEffect>(VoiceState())

    init {
        refreshCustom()
    }

    /**
     * Ten entries, each pairing a normal icon, a selected icon and a label. The list size also
     * fixes the custom cut-off used below, 10 - 2 = 8.
     */
    val voiceItems = listOf(
        VoiceItem(
            R.mipmap.voice_default,
            R.mipmap.voice_default_selected,
            R.string.text_default
        ),
        VoiceItem(
            R.mipmap.voice_stereo,
            R.mipmap.voice_stereo_selected,
            R.string.text_stereo
        ),
        VoiceItem(
            R.mipmap.voice_hifi,
            R.mipmap.voice_hifi_selected,
            R.string.text_hifi
        ),
        VoiceItem(
            R.mipmap.voice_popular,
            R.mipmap.voice_popular_selected,
            R.string.text_popular
        ),
        VoiceItem(
            R.mipmap.voice_bass_intensity,
            R.mipmap.voice_bass_intensity_selected,
            R.string.text_bass_intensity
        ),
        VoiceItem(
            R.mipmap.voice_rock,
            R.mipmap.voice_rock_selected,
            R.string.text_rock
        ),

        VoiceItem(
            R.mipmap.voice_downy,
            R.mipmap.voice_downy_selected,
            R.string.text_downy
        ),
        VoiceItem(
            R.mipmap.voice_classical,
            R.mipmap.voice_classical_selected,
            R.string.text_classical
        ),
        VoiceItem(
            R.mipmap.voice_theater,
            R.mipmap.voice_theater_selected,
            R.string.text_theater
        ),
        VoiceItem(
            R.mipmap.voice_custom,
            R.mipmap.voice_custom_selected,
            R.string.text_custom
        ),
    )

    /**
     * Ten band labels, lowest frequency first.
     */
    val customLabels = listOf(
        "31", "62", "125", "250", "500", "1k", "2k", "4k", "8k", "16k"
    )

    fun loadGameMode() = intent {
        val client = bleRepository.bleClient ?: return@intent
        val source = client.gameMode ?: return@intent
        // A missing client, source or value ends the intent and leaves gameModeOpen unchanged.
        val result = source.awaitFirst() ?: return@intent
        reduce {
            state.copy(
                gameModeOpen = result.open
            )
        }
    }

    fun loadData() = intent {
        val client = bleRepository.bleClient ?: return@intent
        val source = client.getEq() ?: return@intent
        val result = source.awaitFirst() ?: return@intent
        println(voiceItems.size)
        // The device reports only a generic custom id, so the exact custom voice comes from
        // preferences. Example: the device answers 8 and preferences hold 10, so selectedVoiceId
        // becomes 10.
        if (result.value >= voiceItems.size - 2) {
            val customVoiceId =
                spRepository.getSp("ibliss_ble_info").getInt("custom_voice_id", result.value)
            println(customVoiceId)
            reduce {
                state.copy(
                    selectedVoiceId = customVoiceId
                )
            }
        } else {
            reduce {
                state.copy(
                    selectedVoiceId = result.value
                )
            }
        }
    }

    fun changeVoiceId(voiceId: Int) = intent {
        val source = bleRepository.bleClient?.setEq(voiceId)
        // State takes the id the device answers with, not the requested one. With no client or no
        // reply, selectedVoiceId keeps its old value.
        val result = source?.awaitFirst()
        if (result != null) {
            reduce {
                state.copy(
                    selectedVoiceId = result.value
                )
            }
        }
        // Ids from voiceItems.size - 2 on refer to saved custom voices
        if (voiceId < voiceItems.size - 2) {
            return@intent
        }
        // voiceId - 8 must be a valid index into allCustomData. Example: voiceId 10 picks
        // allCustomData[2].
        val customVoice = state.allCustomData[voiceId - (voiceItems.size - 2)]
        val dbResult = dbRepository.db.customVoiceEqDao().getAllByVoiceId(customVoice.id)
            .awaitFirst()
        // The stored band values are sent in the order the DAO returns them.
        val eqDataSource = bleRepository.bleClient?.setEqData(dbResult.map {
            it.value
        }.toIntArray())
        eqDataSource?.awaitFirst()
        // This saves state.selectedVoiceId, which by now holds the device's reply, or the previous
        // id if there was none.
        spRepository.getEdit("ibliss_ble_info")
            .putInt("custom_voice_id", state.selectedVoiceId)
            .apply()
    }

    fun changeCustomName(name: String) = intent {
        // Only the in-memory copy changes; the database is written only by saveCustom.
        reduce {
            state.copy(
                selectedCustomVoice = state.selectedCustomVoice.copy(name = name)
            )
        }
    }

    fun toggleGameModeOpen() = intent {
        val client = bleRepository.bleClient
        // Without a connection, the current flag is stored unchanged and no toggle happens.
        if (client == null) {
            spRepository.getEdit("ibliss_ble_info")
                .putBoolean("game_mode_open", state.gameModeOpen)
                .apply()
            return@intent
        }
        val source = client.setGameMode(!state.gameModeOpen)
        if (source == null) {
            spRepository.getEdit("ibliss_ble_info")
                .putBoolean("game_mode_open", state.gameModeOpen)
                .apply()
            return@intent
        }

        // The device is asked for the opposite of the current flag. State changes only if it
        // replies, and the resulting flag is persisted either way.
        val result = source.awaitFirst()
        if (result != null)
            reduce {
                state.copy(
                    gameModeOpen = result.open
                )
            }
        spRepository.getEdit("ibliss_ble_info")
            .putBoolean("game_mode_open", state.gameModeOpen)
            .apply()
    }

    fun editCustomVoice(selectedCustomId: Int) = intent {
        // Passes control to the editCustomVoice overload that takes this view model, running
        // inside this intent's scope.
        editCustomVoice(this@VoiceViewModel, selectedCustomId)
    }

    fun closeBottomSheet() = intent {
        reduce {
            state.copy(
                bottomSheet = false
            )
        }
    }

    fun changeCustomEq(index: Int, value: Int) = intent {
        reduce {
            state.copy(
                selectedCustomVoiceEq = state.selectedCustomVoiceEq.mapIndexed { i, eq ->
                    if (i == index) eq.copy(value = value) else eq
                }
            )
        }
    }

    fun resetCustom() = intent {
        if (state.selectedCustomVoice.id == 0) {
            // An unsaved voice has nothing stored to go back to, so its bands are zeroed
            reduce {
                state.copy(
                    selectedCustomVoiceEq = state.selectedCustomVoiceEq.map { it.copy(value = 0) }
                )
            }
            return@intent
        }
        // For a saved voice, the stored name and bands are reloaded, which discards every unsaved
        // edit.
        val customVoice = dbRepository.db.customVoiceDao()
            .findById(state.selectedCustomVoice.id).awaitFirst()
        val customVoiceEqs = dbRepository.db.customVoiceEqDao()
            .getAllByVoiceId(state.selectedCustomVoice.id).awaitFirst()

        reduce {
            state.copy(
                selectedCustomVoice = customVoice,
                selectedCustomVoiceEq = customVoiceEqs
            )
        }
    }

    fun saveCustom() = intent {
        // The query excludes the voice's own id, so saving a voice under its current name is not
        // treated as a clash.
        val sameNameVoices = dbRepository
            .db
            .customVoiceDao()
            .findOthersByName(
                state.selectedCustomVoice.id,
                state.selectedCustomVoice.name
            ).awaitFirst()
        if (sameNameVoices.isNotEmpty()) {
            // The toast runs in viewModelScope, and the intent returns without writing anything.
            viewModelScope.launch {
                showSaveCustomToast()
            }
            return@intent
        }
        // Id 0 marks a voice never stored: saved voices are updated, new ones are inserted.
        if (state.selectedCustomVoice.id != 0) {
            dbRepository.db.customVoiceDao().updateVoices(
                listOf(state.selectedCustomVoice)
            )
            dbRepository.db.customVoiceEqDao().updateEqs(state.selectedCustomVoiceEq)
        } else {
            val insertedId = dbRepository.db.customVoiceDao().insertVoices(
                listOf(state.selectedCustomVoice)
            ).first().toLong()
            // Every new band row is tied to the id just generated for the voice.
            dbRepository.db.customVoiceEqDao().insertEqs(state.selectedCustomVoiceEq.map {
                it.copy(voiceId = insertedId.toInt())
            })
        }
        // Both calls queue separate intents, so the sheet closes and the list reloads after this
        // intent's writes.
        closeBottomSheet()
        refreshCustom()
    }

    fun deleteCustom() = intent {
        // The voice row is deleted first. The bands can still be found afterwards because the
        // query uses the id still held in state.
        dbRepository.db.customVoiceDao().deleteVoices(listOf(state.selectedCustomVoice))
        val customVoiceEqs = dbRepository.db.customVoiceEqDao()
            .getAllByVoiceId(state.selectedCustomVoice.id).awaitFirst()
        dbRepository.db.customVoiceEqDao().deleteEqs(customVoiceEqs)
        refreshCustom()
    }

    fun refreshCustom() = intent {
        val customVoices = dbRepository.db.customVoiceDao()
            .getAll().awaitFirst()
        // Replaces the whole list, so the custom-id offsets in changeVoiceId follow the order that
        // getAll returns.
        reduce {
            state.copy(
                allCustomData = customVoices
            )
        }
        // This also runs from init, before loadData: only a custom id is persisted, so the saved
        // custom voice id is not overwritten by the VoiceState default or by a preset's id. The
        // first custom id (voiceItems.size - 2) is written out as 8: from init, the query can end
        // on another thread before the constructor has assigned voiceItems.
        if (state.selectedVoiceId >= 8) spRepository.getEdit("ibliss_ble_info")
            .putInt("custom_voice_id", state.selectedVoiceId)
            .apply()
    }

    fun toggleDeleteDialog() = intent {
        // Each call flips the flag, so every open needs a matching close.
        reduce {
            state.copy(
                deleteDialog = !state.deleteDialog
            )
        }
    }
}
