// Stand-in for the Android part of Koin's koin-core-viewmodel 4.0.0, which no registry here serves
// (only its JVM part is): the one function that koin-androidx-compose-navigation's koinNavViewModel
// calls. A navigation entry's extras carry its arguments to the view model it creates.
package org.koin.viewmodel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

fun defaultNavExtras(viewModelStoreOwner: ViewModelStoreOwner): CreationExtras =
    (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
