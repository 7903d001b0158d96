/*
 * Sealed root for index-tab side effects; its subclasses must share this package and module.
 */
package com.calrano.ibliss.viewmodel

sealed class IndexTabEffect
