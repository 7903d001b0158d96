package com.calrano.ibliss.viewmodel

import androidx.lifecycle.ViewModel
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class EditBluetoothNameViewModel :
    ViewModel(), ContainerHost<EditBluetoothNameState, EditBluetoothNameEffect> {

    override val container = container<EditBluetoothNameState, EditBluetoothNameEffect>(EditBluetoothNameState())

    /**
     * Empty input stays empty, and a 12-character name keeps its first 10. Each call replaces
     * name through reduce.
     */
    fun changeName(name: String) = intent {
        reduce {
            // Names longer than 10 characters are cut to the first 10
            state.copy(name = if (name.length < 10) name else name.substring(0,10))
        }
    }
}
