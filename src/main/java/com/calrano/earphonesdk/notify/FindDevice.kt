/*
 * Holds a single Boolean, open, and two instances are equal when their flags match.
 */
package com.calrano.earphonesdk.notify

data class FindDevice(val open: Boolean)
