/*
 * Keeps only the first ten characters of the typed text and stores them in the shared nickname
 * state.
 */
package com.calrano.ibliss.ui.pages.mine.person_center

import androidx.compose.runtime.MutableState

class NicknameChangeListener(private val nickname: MutableState<String>) : Function1<String, Unit> {
	override fun invoke(text: String) {
		var input = text
		if (input.length >= 10) {
			input = input.substring(0, 10)
		}
		nickname.value = input
	}
}
