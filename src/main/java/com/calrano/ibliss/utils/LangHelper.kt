/*
 * Turns the default locale into a language code, giving Chinese as zh_CN for the CN region and
 * zh_HK for every other region.
 */
package com.calrano.ibliss.utils

import java.util.Locale

class LangHelper {
    fun getLang(): String {
        val language = Locale.getDefault().language
        if (language == "zh") { // 包含简体和繁体
            return if (Locale.getDefault().country == "CN") {
                "zh_CN"
            } else {
                "zh_HK"
            }
        }
        return language
    }
}
