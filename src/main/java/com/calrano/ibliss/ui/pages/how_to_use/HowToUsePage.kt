/*
 * Shows a list screen built from the name entries in the how-to-use view model's state, with
 * HowToUseListContent rendering them and given the navigation controller. On first composition it
 * asks the view model to refresh the history device, and the list updates as Orbit state changes.
 */
package com.calrano.ibliss.ui.pages.how_to_use

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.tooling.preview.Preview
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.HowToUseViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState

@Composable
fun HowToUsePage() {
    val bleViewModel by lazyKoinViewModel<BleViewModel>()
    val navController = LocalNavController.current

    // Koin scopes this view model to the current navigation back-stack entry.
    val viewModel = koinNavViewModel<HowToUseViewModel>()
    val state by viewModel.collectAsState()
    val bleState by bleViewModel.collectAsState()
    // Keyed on Unit, the refresh runs once when the page enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.refreshHistoryDevice()
    }
    val results = state.names.entries
    // The scaffold's padding becomes the list's content padding, so items stay clear of the
    // scaffold insets.
    Scaffold { paddingValues ->
        LazyColumn(contentPadding = paddingValues, content = HowToUseListContent(results, navController))
    }
}

@Preview
@Composable
fun PreviewHowToUsePage() {
    PreviewInit {
        HowToUsePage()
    }
}
