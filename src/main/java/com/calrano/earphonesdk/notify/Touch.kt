/*
 * Bundles left and right TouchMode choices with one TouchType shared by both sides.
 */
package com.calrano.earphonesdk.notify

import com.calrano.earphonesdk.data.TouchMode

data class Touch(val left: TouchMode, val right: TouchMode, val touchType: TouchType)
