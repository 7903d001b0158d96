/*
 * Sealed with no subclasses, so no instance of this effect can exist.
 */
package com.calrano.ibliss.viewmodel

sealed class PromptsLanguageEffect {
}
