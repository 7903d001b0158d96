/*
 * Supplies Int.MAX_VALUE on every call as a practically unbounded count.
 */
package com.calrano.ibliss.ui.pages.device

object ImagePagerPageCount: () -> Int {
    override fun invoke(): Int {
        return Int.MAX_VALUE
    }
}
