/*
 * Carries one Int, status, with no validation, and equality follows that number.
 */
package com.calrano.earphonesdk.notify

data class GetPlayStatus(val status: Int)
