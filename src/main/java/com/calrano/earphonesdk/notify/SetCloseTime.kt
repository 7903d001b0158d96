/*
 * Carries one unchecked Int, minute, and copy(minute = n) builds a changed instance.
 */
package com.calrano.earphonesdk.notify

data class SetCloseTime(val minute: Int)
