/*
 * Wraps an IntArray, and data-class equality compares the array reference, not its elements.
 */
package com.calrano.earphonesdk.notify

data class EqData(val data: IntArray)
