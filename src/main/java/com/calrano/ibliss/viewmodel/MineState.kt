/*
 * State for the mine screen; by default the user is logged out, no dialog shows and there are no
 * history devices.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.ibliss.data.db.HistoryDevice

data class MineState(
    val isLogin: Boolean = false,
    val loginDialog: Boolean = false,
    val historyDevices: List<HistoryDevice> = emptyList()
)
