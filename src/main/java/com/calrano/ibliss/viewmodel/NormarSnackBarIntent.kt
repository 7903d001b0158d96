/*
 * Posts a NormalSnackbar side effect carrying the message; state is not reduced or changed.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect

suspend fun SimpleSyntax<DeviceState, DeviceSideEffect>.normarSnackBar(message: String) {
    postSideEffect(DeviceSideEffect.NormalSnackbar(message))
}
