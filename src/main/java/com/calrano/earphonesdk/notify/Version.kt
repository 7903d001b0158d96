package com.calrano.earphonesdk.notify

/**
 * Reply to getVersion: the firmware version as the earphone sends it, in UTF-8.
 */
data class Version(val value: String)
