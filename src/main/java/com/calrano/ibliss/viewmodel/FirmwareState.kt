/*
 * Single-field firmware state holding an upgrade description, which defaults to empty.
 */
package com.calrano.ibliss.viewmodel

data class FirmwareState(
    val upgradeDescription:String=""
)
