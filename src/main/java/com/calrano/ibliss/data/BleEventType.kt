/*
 * Lists the Bluetooth scan, connection, pairing and notify events that a BleEvent can carry. Only
 * CONNECTED and NOTIFY_SUCCESS are marked as leaving the transfer channel usable, while NEED_PAIR,
 * DISCONNECTED and NOTIFY_FAILURE mark it unusable.
 */
package com.calrano.ibliss.data

enum class BleEventType {
    /**
     * 已发现设备
     */
    EVENT_STATE_DISCOVERED,

    /**
     * 连接中
     */
    EVENT_STATE_CONNECTTING,

    /**
     * 已经连接，传输通道可用
     */
    EVENT_STATE_CONNECTED,

    /**
     * 需要配对，传输通道不可用
     */
    EVENT_STATE_NEED_PAIR,

    /**
     * 已经配对
     */
    EVENT_STATE_HAVE_PAIR,

    /**
     * 已断开连接，传输通道不可用
     */
    EVENT_STATE_DISCONNECTED,

    /**
     * Notify使能成功，传输通道可用
     */
    EVENT_STATE_NOTIFY_SUCCESS,

    /**
     * Notify使能失败，传输通道不可用
     */
    EVENT_STATE_NOTIFY_FAILURE,

    /**
     * 扫描失败
     */
    EVENT_STATE_SCAN_FAIL,

    /**
     * 正在扫描
     */
    EVENT_STATE_SCANNING

}
