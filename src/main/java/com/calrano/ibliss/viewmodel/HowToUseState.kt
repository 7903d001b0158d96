/*
 * Immutable state mapping String keys to HistoryDevice entries, empty by default.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.ibliss.data.db.HistoryDevice

data class HowToUseState(
    val names: Map<String, HistoryDevice> = emptyMap()
)
