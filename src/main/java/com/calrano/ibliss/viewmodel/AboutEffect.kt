/*
 * Side-effect type for the About screen's Orbit container, with no cases declared.
 */
package com.calrano.ibliss.viewmodel

sealed class AboutEffect {
}
