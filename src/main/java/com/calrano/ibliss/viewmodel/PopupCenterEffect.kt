/*
 * Sealed side-effect type for the popup center container; its own body declares nothing.
 */
package com.calrano.ibliss.viewmodel

sealed class PopupCenterEffect {
}
