/*
 * Wraps one Int, status, and accepts any Int, including negatives.
 */
package com.calrano.earphonesdk.notify

data class SetPlayStatus(val status: Int)
