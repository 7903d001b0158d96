/*
 * Names the six kinds of entry a DrawerItem can stand for.
 */
package com.calrano.ibliss.data

enum class DrawerType {
    Bluetooth, AlertVolume, PromptLanguage, VoicePrompts, ProductOperationManual
    ,Reset
}
