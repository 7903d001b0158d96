/*
 * Sealed set of one-off device effects; its only case carries a snackbar message.
 */
package com.calrano.ibliss.viewmodel

sealed class DeviceSideEffect {
    data class NormalSnackbar(val message: String) : DeviceSideEffect()
}
