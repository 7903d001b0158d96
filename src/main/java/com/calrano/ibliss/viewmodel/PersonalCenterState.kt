/*
 * Holds five boolean flags, all false by default; being a data class, it changes only through
 * copy.
 */
package com.calrano.ibliss.viewmodel

data class PersonalCenterState(
    val editHeadPic: Boolean = false,
    val editNickname: Boolean = false,
    val editSex: Boolean = false,
    val editBirthday: Boolean = false,
    val permissionNotOpenDialog: Boolean = false,
)
