/*
 * Holds one Int, value, with generated equals, hashCode, toString and copy.
 */
package com.calrano.earphonesdk.notify

data class SetEq(val value: Int)
