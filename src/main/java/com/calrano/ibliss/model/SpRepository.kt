/*
 * Opens SharedPreferences files by name, each in private mode from the injected Context, and
 * returns editors for them. The companion constants are the file names other repositories pass in.
 */
package com.calrano.ibliss.model

import android.content.Context
import android.content.SharedPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SpRepository : KoinComponent {
    private val context: Context by inject()

    fun getSp(name: String): SharedPreferences {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    fun getEdit(name: String): SharedPreferences.Editor {
        return getSp(name).edit()
    }

    companion object {
        const val AGREE_INFO = "ibliss_agree_info"
        const val USER_INFO = "ibliss_user_info"
        const val POPUP_INFO = "ibliss_popup_info"
        const val BLE_INFO = "ibliss_ble_info"
    }
}
