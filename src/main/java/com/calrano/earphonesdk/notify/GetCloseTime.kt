/*
 * Holds one Int named minute, and no range is enforced on it.
 */
package com.calrano.earphonesdk.notify

data class GetCloseTime(val minute: Int)
