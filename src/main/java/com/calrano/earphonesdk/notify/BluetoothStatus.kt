/*
 * Holds one immutable Boolean, open, with value-based equality from the data class.
 */
package com.calrano.earphonesdk.notify

data class BluetoothStatus(val open: Boolean)
