/*
 * Gives the dialog pager Int.MAX_VALUE pages, so paging practically never ends.
 */
package com.calrano.ibliss.ui.pages.device

fun selectEarphonePagerPageCount() =  Int.MAX_VALUE
