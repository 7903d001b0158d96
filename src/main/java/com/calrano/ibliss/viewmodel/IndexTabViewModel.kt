/*
 * Holds the index screen's tab state and turns Bluetooth connection events into dialog and
 * bottom-sheet flags. On construction it starts one Orbit intent that reads the BLE repository's
 * Rx stream as a Flow. Chosen event types set flags in IndexTabState through reduce. The UI
 * changes those flags through the toggle methods, and sets the tab and exit flag directly.
 */
package com.calrano.ibliss.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import com.calrano.ibliss.R
import com.calrano.ibliss.data.BleEventType
import com.calrano.ibliss.model.BleRepository
import com.calrano.ibliss.model.MediaRepository
import com.calrano.ibliss.model.PopupRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.rx2.asFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class IndexTabViewModel : ViewModel(), ContainerHost<IndexTabState, IndexTabEffect>, KoinComponent {
    private val TAG = "IndexTabViewModel"

    private val repository: BleRepository by inject()
    val popupRepository: PopupRepository by inject()
    val mediaRepository: MediaRepository by inject()

    /**
     * labels, defPics and selectedPics are parallel lists sharing one index order: 0 is device, 1
     * is voice, 2 is mine.
     */
    val labels = listOf(
        R.string.tab_device,
        R.string.tab_voice,
        R.string.tab_mine
    )

    val defPics = listOf(
        R.mipmap.tab_device,
        R.mipmap.tab_voice,
        R.mipmap.tab_mine
    )

    val selectedPics = listOf(
        R.mipmap.tab_device_selected,
        R.mipmap.tab_voice_selected,
        R.mipmap.tab_mine_selected
    )

    override val container = container<IndexTabState, IndexTabEffect>(
        initialState = IndexTabState()
    )

    /**
     * Starting the stream here means BLE events are observed as soon as the view model exists,
     * with no call needed from the UI.
     */
    init {
        stream()
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun stream() = intent {
        Log.d(TAG, "stream")
        // collectLatest cancels a still-running handler for an earlier event when a newer event
        // arrives.
        repository.loadAsObservable().asFlow().collectLatest {
            when (it.bleEventType) {
                BleEventType.EVENT_STATE_NEED_PAIR -> {
                    // 状态连接未配对, 弹出配对弹窗
                    reduce {
                        state.copy(
                            openBottomSheet = true
                        )
                    }
                }
                BleEventType.EVENT_STATE_HAVE_PAIR -> {
                    //已连接并配对
                    if(popupRepository.autoPopUp.value == true)
                        reduce {
                            state.copy(
                                connectSuccessBottomSheet = true
                            )
                        }
                }
                BleEventType.EVENT_STATE_NOTIFY_SUCCESS -> {
                    // This event changes no state; it only starts the media service.
                    mediaRepository.initService()
                }
                BleEventType.EVENT_STATE_NOTIFY_FAILURE -> {
                    reduce {
                        state.copy(
                            connectFailDialog = true
                        )
                    }
                }
                BleEventType.EVENT_STATE_SCAN_FAIL -> {
                    // scanfail, show alert dialog
                    reduce {
                        state.copy(
                            scanFailDialog = true
                        )
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Any Int is stored as is; only 0 to 2 line up with the resource lists.
     */
    fun selectTab(tab: Int) = intent {
        reduce {
            state.copy(selectedTab = tab)
        }
    }

    /**
     * This flips the flag rather than clearing it: after a need-pair event sets it to true, one
     * call closes the sheet and a second call would reopen it.
     */
    fun toggleOpenBottomSheet() = intent {
        reduce {
            state.copy(openBottomSheet = !state.openBottomSheet)
        }
    }

    fun toggleConnectFailDialog() = intent {
        reduce {
            state.copy(connectFailDialog = !state.connectFailDialog)
        }
    }

    fun toggleScanFailDialog() = intent {
        reduce {
            state.copy(scanFailDialog = !state.scanFailDialog)
        }
    }

    fun toggleConnectSuccessBottomSheet() = intent {
        reduce {
            state.copy(connectSuccessBottomSheet = !state.connectSuccessBottomSheet)
        }
    }

    /**
     * Unlike the toggles above, this sets the given value, so repeated calls with the same
     * argument leave isExit unchanged.
     */
    fun changeExit(newIsExit: Boolean) = intent {
        reduce {
            state.copy(isExit = newIsExit)
        }
    }
}
