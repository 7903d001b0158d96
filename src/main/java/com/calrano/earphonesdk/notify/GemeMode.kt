/*
 * Holds one Boolean, open, as an immutable value with generated equals and copy.
 */
package com.calrano.earphonesdk.notify

data class GemeMode(val open: Boolean)
