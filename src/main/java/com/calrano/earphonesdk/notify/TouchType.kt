package com.calrano.earphonesdk.notify

/**
 * Codes run from 0x01 to 0x04, starting at 1 where TouchMode starts at 0x00.
 */
enum class TouchType(val value: Int) {
    /***单击***/
    Single(0x01),
    /***双击***/
    Double(0x02),
    /***三击***/
    Three(0x03),
    /***长按***/
    Long(0x04)
}
