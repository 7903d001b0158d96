package com.calrano.earphonesdk.notify

/**
 * One field of the playing track; type tells which field value holds.
 */
data class MusicInfo(val value: String, val type: MusicType)
