/*
 * Launch agreement flags, both false until a copy sets new values.
 */
package com.calrano.ibliss.viewmodel

data class LaunchState(
        val agreeDialogOpen: Boolean = false,
        val isAgree: Boolean = false
)
