/*
 * Sealed root for voice effects, with no subclasses declared here.
 */
package com.calrano.ibliss.viewmodel

sealed class VoiceEffect
