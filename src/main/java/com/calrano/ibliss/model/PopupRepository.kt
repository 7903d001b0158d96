/*
 * Holds the chosen popup theme, an optional custom theme image and the auto-popup flag as Compose
 * state, backed by the POPUP_INFO preferences file. Each change method writes its keys through
 * SpRepository's editor, then calls refreshFromSp, so the state matches what was just stored. The
 * init block runs that same reload once at construction. The theme getter looks up the stored id
 * in the fixed built-in theme list.
 */
package com.calrano.ibliss.model

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import com.calrano.ibliss.R
import com.calrano.ibliss.data.AutoPopupItem
import com.calrano.ibliss.data.AutoPopupType
import com.calrano.ibliss.data.ThemeItem
import com.calrano.ibliss.model.SpRepository.Companion.POPUP_INFO
import java.text.SimpleDateFormat
import java.util.Date
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PopupRepository : KoinComponent {
    /**
     * Null means no custom image; it is set only from a non-empty stored path.
     */
    val customThemePath = mutableStateOf<Uri?>(null)
    val selectedThemeId = mutableStateOf(0)
    val spRepository: SpRepository by inject()
    val context: Context by inject()
    val autoPopUp = mutableStateOf(true)

    val defaultThemeItems =
        listOf(
            ThemeItem(R.mipmap.bottom_theme_default, R.string.text_sunset, R.string.text_default, R.mipmap.theme_default),
            ThemeItem(R.mipmap.bottom_theme_metaverse, R.string.text_metaverse, R.string.text_metaverse, R.mipmap.theme_metaverse),
            ThemeItem(R.mipmap.bottom_theme_scenery, R.string.text_scenery, R.string.text_scenery, R.mipmap.theme_scenery),
            ThemeItem(R.mipmap.bottom_theme_flower, R.string.text_flower, R.string.text_flower, R.mipmap.theme_flower),
        )

    val autoPopupItems =
        listOf(
            AutoPopupItem(
                R.string.text_popup_one_hour,
                AutoPopupType.OneHour,
            ),
            AutoPopupItem(
                R.string.text_popup_one_day,
                AutoPopupType.OneDay,
            ),
            AutoPopupItem(
                R.string.text_popup_never,
                AutoPopupType.Never,
            ),
        )

    /**
     * Indexes the list directly, so selectedThemeId must stay within 0 to 3 or this getter throws.
     */
    val selectedTheme
        get() = defaultThemeItems[selectedThemeId.value]

    /**
     * Loads stored values at construction, so the state holds them before any change call.
     */
    init {
        refreshFromSp()
    }

    fun changeSelectedThemeId(themeId: Int) {
        // Picking a built-in theme also blanks the custom path, so the refresh resets
        // customThemePath to null.
        spRepository.getEdit(POPUP_INFO)
            .putInt("selected_theme_id", themeId)
            .putString("custom_theme_path", "")
            .apply()
        refreshFromSp()
    }

    fun changeCustomTheme(path: Uri) {
        // The whole Uri is stored, so refreshFromSp parses back its scheme and authority too.
        spRepository.getEdit(POPUP_INFO).putString("custom_theme_path", path.toString()).apply()
        refreshFromSp()
    }

    fun changePopupType(newPopupType: AutoPopupType) {
        // The value is the current time shifted by the type's hour count: with an hour value of
        // 24, a change at 10:30 stores 10:30 the next day.
        val lastPopupTime =
            nextPopupTime(
                newPopupType,
            )
        spRepository.getEdit(POPUP_INFO)
            .putString("popup_type", newPopupType.name)
            .putString("last_popup_time", lastPopupTime)
            .apply()
        refreshFromSp()
    }

    private fun refreshFromSp() {
        val sp = spRepository.getSp(POPUP_INFO)
        val customTheme = sp.getString("custom_theme_path", "")
        // An empty string is the not-set marker, so it maps to null instead of an empty Uri.
        customThemePath.value = if (customTheme != "") Uri.parse(customTheme) else null
        selectedThemeId.value = sp.getInt("selected_theme_id", 0)
        autoPopUp.value = sp.getBoolean("auto_popup", true)
    }

    private fun nextPopupTime(newPopupType: AutoPopupType): String {
        // Hours become milliseconds: 1 hour adds 3,600,000 ms to now.
        val date = Date(Date().time + newPopupType.hour * 3600 * 1000)
        // 格式化日期时间
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm")
        return format.format(date)
    }
}
