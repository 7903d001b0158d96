/*
 * Each option carries its interval in hours, and Never uses zero hours.
 */
package com.calrano.ibliss.data

enum class AutoPopupType(val hour: Int) {
    OneHour(1), OneDay(24), Never(0)
}
