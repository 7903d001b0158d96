/*
 * Renders the firmware screen by collecting state from two view models and passing both states,
 * plus the nav controller, to FirmwareLazyContent, which fills a LazyColumn inside a Scaffold. Two
 * previews show the same page inside PreviewInit.
 */
package com.calrano.ibliss.ui.pages.mine.firmware

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.tooling.preview.Preview
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.FirmwareViewModel

@Composable
fun FirmwarePage() {
    val navController = LocalNavController.current
    val viewModel = koinNavViewModel<FirmwareViewModel>()
    // Orbit's collectAsState exposes the view model's state as Compose State, so the page
    // recomposes when firmware state changes.
    val state = viewModel.collectAsState()
    val bleViewModel by lazyKoinViewModel<BleViewModel>()
    val bleState = bleViewModel.collectAsState()
    LaunchedEffect(Unit) {
    }

    Scaffold(
        bottomBar = {},
        content = { contentPadding ->
            LazyColumn(
                contentPadding = contentPadding,
                content = FirmwareLazyContent(bleState, navController, state)
            )
        },
    )
}

@Preview
@Composable
fun PreviewFirmwarePage() {
    PreviewInit {
        FirmwarePage()
    }
}

@Preview
@Composable
fun PreviewFirmwarePageEn() {
    PreviewInit {
        FirmwarePage()
    }
}
