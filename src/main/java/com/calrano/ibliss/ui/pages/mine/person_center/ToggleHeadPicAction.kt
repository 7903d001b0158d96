/*
 * Click handler that forwards a tap to the view model's toggleEditHeadPic.
 */
package com.calrano.ibliss.ui.pages.mine.person_center

import com.calrano.ibliss.viewmodel.PersonalCenterViewModel

class ToggleHeadPicAction(
    private val personalCenterViewModel: PersonalCenterViewModel
) : () -> Unit {

    override fun invoke() {
        personalCenterViewModel.toggleEditHeadPic()
    }
}
