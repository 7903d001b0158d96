/*
 * Holds the SDK version string as a compile-time constant.
 */
package com.calrano.earphonesdk

object BleConstant {
    const val Version = "0.0.1"
}
