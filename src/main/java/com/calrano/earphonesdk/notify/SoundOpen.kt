/*
 * Wraps one Boolean, open, with data-class equality and a copy method.
 */
package com.calrano.earphonesdk.notify

data class SoundOpen(val open: Boolean)
