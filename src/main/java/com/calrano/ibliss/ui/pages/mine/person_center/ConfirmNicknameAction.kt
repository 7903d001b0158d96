/*
 * Checks the draft nickname when the dialog's OK button is pressed. More than ten characters or an
 * empty value shows a toast; otherwise the name is saved and edit mode is toggled.
 */
package com.calrano.ibliss.ui.pages.mine.person_center

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.calrano.ibliss.R
import com.calrano.ibliss.viewmodel.PersonalCenterViewModel

class ConfirmNicknameAction(private val nickname: MutableState<String>, private val context: Context, private val model: PersonalCenterViewModel) : () -> Unit {
	override fun invoke() {
		// Typing is already cut to ten characters, so this mainly catches a longer starting value
		// taken from the repository.
		if (nickname.value.length > 10) {
			Toast.makeText(
				context,
				R.string.tips_str_length_limit,
				Toast.LENGTH_SHORT
			).show()
		} else if(nickname.value.isEmpty()) {
			Toast.makeText(
				context,
				R.string.tips_please_enter_name,
				Toast.LENGTH_SHORT
			).show()
		}else{
			model.changeNickname(nickname.value)
			model.toggleEditNickname()
		}
	}
}
