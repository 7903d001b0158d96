/*
 * Names the eight kinds of entry a MineDrawerItem can stand for.
 */
package com.calrano.ibliss.data

enum class MineDrawerType {
    TimerShutdown, FindDevice, AutoPopup, PopupTheme, AddWidget, Firmware, Question, About
}
