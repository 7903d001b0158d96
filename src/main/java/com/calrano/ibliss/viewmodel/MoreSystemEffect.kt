/*
 * A single side effect that carries the page the observer should navigate to.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.ibliss.NavPage

sealed class MoreSystemEffect {
    class NavigateTo(val navPage: NavPage) : MoreSystemEffect()
}
