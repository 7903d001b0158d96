/*
 * Holds the edited name as an immutable value, starting as an empty string by default.
 */
package com.calrano.ibliss.viewmodel

data class EditBluetoothNameState(
        val name: String = ""
)
