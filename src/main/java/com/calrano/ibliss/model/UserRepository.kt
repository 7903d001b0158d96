/*
 * Keeps the user profile fields as Compose state and reloads them from the USER_INFO preferences
 * only when refreshFromSp is called, since construction does not load them.
 */
package com.calrano.ibliss.model

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import com.calrano.ibliss.model.SpRepository.Companion.USER_INFO
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UserRepository :KoinComponent{
    val headPic = mutableStateOf<Uri?>(null)
    val nickname = mutableStateOf("ibliss")
    val number = mutableStateOf("1333333333")

    val sex = mutableStateOf(0)
    val birthday = mutableStateOf("")

    val spRepository: SpRepository by inject()

    fun refreshFromSp() {
        val sp = spRepository.getSp(USER_INFO)
        val headPicStr = sp.getString("head_pic", "")
        headPic.value = if (headPicStr != "") Uri.parse(headPicStr) else null
        // A stored null falls back to an empty string; birthday starts empty but gets its own
        // default on first refresh.
        nickname.value = sp.getString("nickname", "ibliss") ?: ""
        number.value = sp.getString("number", "1333333333") ?: ""
        sex.value = sp.getInt("sex", 0)
        birthday.value = sp.getString("birthday", "1995-05-27") ?: ""
    }
}
