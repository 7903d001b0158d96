/*
 * Declares an empty sealed base type whose subclasses must share its package and module.
 */
package com.calrano.ibliss.viewmodel

sealed class EditBluetoothNameEffect
