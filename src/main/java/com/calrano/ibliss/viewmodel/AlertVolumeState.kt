/*
 * Alert volume state whose defaults are sync off and volume zero.
 */
package com.calrano.ibliss.viewmodel

data class AlertVolumeState(val volumeSync: Boolean = false,
                            val volume: Float = 0f)
