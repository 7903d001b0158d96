/*
 * Holds one unchecked Int, value, which alone decides equality.
 */
package com.calrano.earphonesdk.notify

data class GetEq(val value: Int)
