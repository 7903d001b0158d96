/*
 * Pairs two Int readings, left and right, and equality requires both to match.
 */
package com.calrano.earphonesdk.notify

data class Power(val left:Int, val right:Int)
