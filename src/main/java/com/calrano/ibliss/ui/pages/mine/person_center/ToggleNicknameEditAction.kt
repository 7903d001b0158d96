/*
 * Flips the nickname edit flag; the dialog uses it for both dismissal and cancel.
 */
package com.calrano.ibliss.ui.pages.mine.person_center

import com.calrano.ibliss.viewmodel.PersonalCenterViewModel

class ToggleNicknameEditAction(private val model: PersonalCenterViewModel) : Function0<Unit> {
	override fun invoke() {
		model.toggleEditNickname()
	}
}
