/*
 * Sealed base for one-off media player effects, with no subclasses declared.
 */
package com.calrano.ibliss.viewmodel

sealed class MediaPlayerEffect {

}
