/*
 * Holds one Int, value, and no bounds are checked on construction.
 */
package com.calrano.earphonesdk.notify

data class SoundVolume(val value: Int)
