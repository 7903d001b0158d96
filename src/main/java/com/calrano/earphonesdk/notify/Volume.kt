package com.calrano.earphonesdk.notify

/**
 * The media volume, as the earphone reports it or answers getVolume.
 */
data class Volume(val value: Int)
