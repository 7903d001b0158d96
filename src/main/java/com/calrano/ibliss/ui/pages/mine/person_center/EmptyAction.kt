/*
 * A no-op click handler, shared as one object instance.
 */
package com.calrano.ibliss.ui.pages.mine.person_center

object EmptyAction: () -> Unit {

    override fun invoke() {
    }
}
