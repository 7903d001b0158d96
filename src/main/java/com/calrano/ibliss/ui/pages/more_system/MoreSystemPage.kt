/*
 * Builds the "more system" settings screen from the BLE and more-system view models. Their state
 * feeds a header image, a reset dialog and a lazy list. Navigation requests from the view model's
 * side effects are sent to the nav controller.
 */
package com.calrano.ibliss.ui.pages.more_system

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.utils.ModelHelper
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.MoreSystemEffect
import com.calrano.ibliss.viewmodel.MoreSystemViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
fun MoreSystemPage() {
    val bleViewModel: BleViewModel by lazyKoinViewModel()
    val navController = LocalNavController.current
    // koinNavViewModel scopes this view model to the current navigation back-stack entry.
    val moreSystemViewModel: MoreSystemViewModel = koinNavViewModel()
    val bleViewState = bleViewModel.collectAsState()
    val moreState = moreSystemViewModel.collectAsState()
    val context = LocalContext.current
    // Header image picked by the connected earphone model
    val headerId = ModelHelper.getResId(
        bleViewState.value.model,
        R.mipmap.drawer_earphone_compartment_ib103,
        R.mipmap.drawer_earphone_compartment_ib211,
        R.mipmap.drawer_earphone_compartment_ib101,
        R.mipmap.drawer_earphone_compartment_ib102,
        R.mipmap.drawer_earphone_compartment
    )
    // Side effects are collected only while the page is composed, so a NavigateTo emitted while it
    // is off screen is not turned into navigation here.
    moreSystemViewModel.collectSideEffect {
        when (it) {
            is MoreSystemEffect.NavigateTo -> navController.navigate(it.navPage.name)
        }
    }
    // The dialog stays composed while the resetDialog flag in the view-model state is true.
    if (moreState.value.resetDialog) ResetDialog(moreSystemViewModel)
    // With Unit as the key, voice prompts load once on first composition and not again on
    // recomposition.
    LaunchedEffect(Unit) { moreSystemViewModel.loadVoicePrompts() }
    Scaffold {
        // The State holders, not their values, go to the list content, so rows read the latest
        // state, and the Scaffold padding keeps the list inside its insets.
        LazyColumn(
            contentPadding = it,
            content = MoreSystemListContent(
                moreSystemViewModel = moreSystemViewModel,
                navController = navController,
                resId = headerId,
                bleViewState = bleViewState,
                context = context,
                moreSystemState = moreState,
            )
        )
    }
}

@Composable
fun PreviewMoreSystemPage() {
    PreviewInit {
        MoreSystemPage()
    }
}
