/*
 * A side effect with no data that signals the nickname was set successfully.
 */
package com.calrano.ibliss.viewmodel

sealed class PersonalCenterEffect {
    class SetNickNameSuccess : PersonalCenterEffect()
}
