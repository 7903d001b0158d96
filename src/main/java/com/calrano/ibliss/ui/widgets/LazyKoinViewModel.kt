package com.calrano.ibliss.ui.widgets

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The view model of the activity's own view-model store, so every page shares one instance. */
@Composable
inline fun <reified VM : ViewModel> lazyKoinViewModel(): Lazy<VM> {
    val activity = LocalContext.current.findActivity()
    return remember(activity) { activity.viewModel<VM>() }
}

fun Context.findActivity(): ComponentActivity =
    this as? ComponentActivity ?: (this as ContextWrapper).baseContext.findActivity()
