/*
 * Picks one of several resource ids by testing a model string for fixed substrings, using the
 * String extensions below in a set order.
 */
package com.calrano.ibliss.utils

object ModelHelper {
    fun getResId(
        model: String,
        res103: Int,
        res211A: Int,
        res211B: Int,
        res102: Int,
        other: Int,
    ): Int {
        var resId = res103
        // The first match wins: a string containing both iB103 and iB211-A gets res103.
        if (model.is103()) {
            resId = res103
        } else if (model.is211A()) {
            resId = res211A
        } else if (model.is211B()) {
            resId = res211B
        } else if (model.is102()) {
            resId = res102
        } else {
            resId = other
        }
        return resId
    }

    public fun String.is103(): Boolean {
        return this.contains("iB103")
    }

    public fun String.is211A(): Boolean {
        return this.contains("iB211-A")
    }

    public fun String.is211B(): Boolean {
        return this.contains("iB211-B")
    }

    public fun String.is102(): Boolean {
        return this.contains("iB102")
    }
}
