/*
 * Holds a single Int, value, accepted without any range check or clamping.
 */
package com.calrano.earphonesdk.notify

data class SetVolume(val value: Int)
