/*
 * Holds one Boolean, isFollow, and equal instances share the same flag.
 */
package com.calrano.earphonesdk.notify

data class SoundFollowMusic(val isFollow: Boolean)
