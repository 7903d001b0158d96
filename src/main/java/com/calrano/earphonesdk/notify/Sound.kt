/*
 * Pairs an Int soundType with a Boolean open, and equality needs both to match.
 */
package com.calrano.earphonesdk.notify

data class Sound(val soundType: Int, val open: Boolean)
