/*
 * Loads saved history devices through an injected repository and publishes them into Orbit state,
 * keyed by model name. The single intent suspends on the first emission of the DAO stream, then
 * reduces either the stored devices or a fixed four-model list.
 */
package com.calrano.ibliss.viewmodel

import androidx.lifecycle.ViewModel
import com.calrano.ibliss.data.db.HistoryDevice
import com.calrano.ibliss.model.DbRepository
import kotlinx.coroutines.reactive.awaitFirst
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class HowToUseViewModel : ViewModel(), ContainerHost<HowToUseState, HowToUseEffect>, KoinComponent {

    override val container: Container<HowToUseState, HowToUseEffect> =
        container<HowToUseState, HowToUseEffect>(initialState = HowToUseState())
    private val dbRepository by inject<DbRepository>()

    fun refreshHistoryDevice() = intent {
        // awaitFirst takes only the first emission and throws if the stream completes without
        // emitting.
        val result = dbRepository.db.historyDeviceDao().getAll().awaitFirst()
        if (result.isNotEmpty())
            reduce {
                // Duplicate models collapse, because toMap keeps the last device for each model.
                state.copy(names = result.map { it.model to it }.toMap())
            }
        else
            // No stored devices: fall back to the built-in model list
            reduce {
                state.copy(names = listOf("iB102", "iB103", "iB211-A", "iB211-B").map {
                    // Builds each device from its name alone; split keeps the text before the
                    // first dash, so iB211-A yields iB211 and iB102 stays whole.
                    it to HistoryDevice(0, "", it, it.split("-")[0], 0.0, 0.0, "")
                }.toMap())
            }
    }
}
