/*
 * Holds one Boolean flag, open, as an immutable data-class value.
 */
package com.calrano.earphonesdk.notify

data class SetSleepMode(val open: Boolean)
