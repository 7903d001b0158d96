/*
 * A switch callback that ignores the checked value and asks the view model to flip voice prompts
 * itself.
 */
package com.calrano.ibliss.ui.pages.more_system

import com.calrano.ibliss.viewmodel.MoreSystemViewModel

class ToggleVoicePromptsAction(
    private val moreSystemViewModel: MoreSystemViewModel,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        moreSystemViewModel.toggleVoicePrompts()
    }
}
