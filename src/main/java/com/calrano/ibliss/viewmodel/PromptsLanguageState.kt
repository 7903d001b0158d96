/*
 * Immutable state holding languageId and langFollowSystem, defaulting to 0 and false.
 */
package com.calrano.ibliss.viewmodel

data class PromptsLanguageState(
    val languageId: Int = 0,
    val langFollowSystem: Boolean = false,
)
