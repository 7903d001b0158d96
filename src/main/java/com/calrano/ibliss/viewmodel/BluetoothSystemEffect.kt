/*
 * Sealed base type for one-off Bluetooth system effects, declared with no subtypes.
 */
package com.calrano.ibliss.viewmodel

sealed class BluetoothSystemEffect{

}
