/*
 * Immutable index-tab UI flags, all false at first with tab 0 selected; changes go through copy.
 */
package com.calrano.ibliss.viewmodel

data class IndexTabState(
        val selectedTab: Int = 0,
        val isExit: Boolean = false,
        val openBottomSheet: Boolean = false,
        val connectFailDialog: Boolean = false,
        val scanFailDialog: Boolean = false,
        val connectSuccessBottomSheet: Boolean = false,
)
