/*
 * Keeps the consent flag for the launch screen in the "ibliss_agree_info" preferences under the
 * key "agree". On creation it reads that flag. If the flag is set it posts OpenIndex; if not, it
 * opens the agreement dialog. toggleAgree only flips the checkbox state. agree saves true and
 * starts MainActivity, or posts Shake if the box is unchecked. disagree saves false and closes the
 * activity.
 */
package com.calrano.ibliss.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import com.calrano.ibliss.LaunchActivity
import com.calrano.ibliss.MainActivity
import com.calrano.ibliss.model.SpRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class LaunchViewModel : ViewModel(), ContainerHost<LaunchState, LaunchEffect>, KoinComponent {

    private val spRepository: SpRepository by inject()

    override val container = container<LaunchState, LaunchEffect>(LaunchState())

    init {
        // Runs once when the view model is built, so a stored consent skips the dialog.
        refreshFromSp()
    }


    fun toggleAgree() = intent {
        reduce {
            state.copy(isAgree = !state.isAgree)
        }
    }

    fun agree(context: Context) = intent {
        if (state.isAgree) {
            spRepository.getEdit("ibliss_agree_info")
                .putBoolean("agree", true)
                .apply()
            // The context must be a LaunchActivity, or this cast throws ClassCastException.
            val intent = Intent(context as LaunchActivity, MainActivity::class.java)
            // Clearing the task removes the launch screen, so Back will not return to it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        } else {
            postSideEffect(LaunchEffect.Shake())
        }
    }

    fun disagree(context: Context) {
        spRepository.getEdit("ibliss_agree_info").putBoolean("agree", false).apply()
        (context as Activity).finish()
    }

    fun refreshFromSp() = intent {
        val agreePrivacy = spRepository.getSp("ibliss_agree_info")
        reduce { state.copy(isAgree = agreePrivacy.getBoolean("agree", false)) }
        // Here state reflects the value just read from preferences, which defaults to false.
        if (state.isAgree) {
            postSideEffect(LaunchEffect.OpenIndex())
        } else {
            reduce { state.copy(agreeDialogOpen = true) }
        }
    }

}
