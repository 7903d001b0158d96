/*
 * Turns each BLE event from a flow into Orbit view-state updates and a broadcast side effect. The
 * `when` sets `bleState`, and sometimes name and MAC, then may call into the view model or
 * repository. Afterwards, every event except the two pairing events posts `BroadcastState` with
 * the state as reduced so far.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.ibliss.data.BleEvent
import com.calrano.ibliss.data.BleEventType
import com.calrano.ibliss.data.BleState
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

internal class BleEventCollector(
    private val viewModel: BleViewModel,
    private val syntax: SimpleSyntax<BleViewState, BleSideEffect>,
) : FlowCollector<BleEvent> {

    override suspend fun emit(value: BleEvent) {
        // The alias is resolved before the `when` so the final broadcast carries a name even for
        // event types that never reassign it.
        var bleName = viewModel.getAliasName(value.bleName)
        when (value.bleEventType) {
            BleEventType.EVENT_STATE_DISCOVERED -> {
                bleName = viewModel.getAliasName(value.bleName)
                syntax.reduce {
                    // Discovery jumps straight to CONNECTTING and clears `isRepair`, then reports
                    // success to the repository.
                    state.copy(bleName = bleName, bleMac = value.bleMac, bleState = BleState.CONNECTTING, isRepair = false)
                }
                viewModel.repository.notifySuccess()
            }

            BleEventType.EVENT_STATE_SCANNING -> {
                syntax.reduce {
                    state.copy(bleState = BleState.DISCONNECTED)
                }
            }

            BleEventType.EVENT_STATE_CONNECTTING -> {
                bleName = viewModel.getAliasName(value.bleName)
                syntax.reduce {
                    state.copy(bleName = bleName, bleMac = value.bleMac, bleState = BleState.CONNECTTING)
                }
            }

            BleEventType.EVENT_STATE_DISCONNECTED -> {
                bleName = viewModel.getAliasName(value.bleName)
                // In repair mode, name and MAC are reduced to empty first, so the check below
                // reads "" and skips `updateHistoryLatLng`.
                if (syntax.state.isRepair) {
                    viewModel.repository.bleAlias = ""
                    syntax.reduce {
                        state.copy(bleName = "", bleMac = "")
                    }
                }

                if (syntax.state.bleName != "") {
                    viewModel.updateHistoryLatLng()
                }

                syntax.reduce {
                    state.copy(bleState = BleState.DISCONNECTED)
                }
            }

            BleEventType.EVENT_STATE_NOTIFY_SUCCESS -> {
                syntax.reduce {
                    state.copy(bleState = BleState.CONNECTED)
                }

                // `refreshInfo` runs only after the state already shows CONNECTED.
                viewModel.refreshInfo()
            }

            BleEventType.EVENT_STATE_NOTIFY_FAILURE -> {
                syntax.reduce {
                    state.copy(bleState = BleState.DISCONNECTED)
                }
            }

            BleEventType.EVENT_STATE_SCAN_FAIL -> {
                syntax.reduce {
                    state.copy(bleState = BleState.DISCONNECTED)
                }
            }

            else -> {}
        }

        // HAVE_PAIR and NEED_PAIR change no state and post no broadcast.
        if (value.bleEventType == BleEventType.EVENT_STATE_HAVE_PAIR
            || value.bleEventType == BleEventType.EVENT_STATE_NEED_PAIR) {
            return
        }

        // `syntax.state` is read after the reductions, so the broadcast holds the new `bleState`,
        // or the unchanged one for unhandled types.
        syntax.postSideEffect(
            BleSideEffect.BroadcastState(
                syntax.state.bleState,
                value.bleEventType,
                bleName
            )
        )
    }
}
