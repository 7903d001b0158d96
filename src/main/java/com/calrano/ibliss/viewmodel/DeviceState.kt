/*
 * Holds one immutable snapshot of device screen state: the selected tab, which dialogs are open,
 * both battery levels, sleep mode, the action list for each gesture, history devices and a
 * firmware version string.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.ibliss.data.db.HistoryDevice

/**
 * Both battery levels start at -1, each of the four action lists starts as [1, 2], and the
 * firmware version stays null until a copy sets it.
 */
data class DeviceState(
    val selectedTab: Int = 0,
    val musicFabOpen: Boolean = false,
    val mediaNotOpen: Boolean = false,
    val blePermissonNotOpenDialog: Boolean = false,
    val locationPermissionNotOpenDialog: Boolean = false,
    val selectEarphoneDialog: Boolean = false,
    val actionSelectDialog: Boolean = false,
    val actionDialogTouchIndex: Int = 0,
    val actionDialogEarIndex: Int = 0,
    val leftPower: Int = -1,
    val rightPower: Int = -1,
    val sleepModeOpen: Boolean = false,
    val singleActions: List<Int> = listOf(1,2),
    val doubleActions: List<Int> = listOf(1,2),
    val threeActions: List<Int> = listOf(1,2),
    val longActions: List<Int> = listOf(1,2),
    val historyDevices: List<HistoryDevice> = emptyList(),
    val currentFirmwareVersionSub1: String? = null
)
