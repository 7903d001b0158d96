package com.calrano.earphonesdk.notify

/**
 * Reply to setBleName: the name the earphone now carries, in UTF-8.
 */
data class SetName(val value: String)
