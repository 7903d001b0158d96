/*
 * Sealed side-effect type for alert volume, with no cases declared.
 */
package com.calrano.ibliss.viewmodel

sealed class AlertVolumeEffect {}
