/*
 * Builds the voice page from a navigation-scoped VoiceViewModel obtained through Koin and its
 * collected Orbit state. Both, plus two remembered row scroll states, go to the list content
 * inside a scaffold; the delete dialog and custom sheet are composed beside it.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.viewmodel.VoiceViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState

@Composable
fun VoicePage() {

    val voiceViewModel = koinNavViewModel<VoiceViewModel>()
    val voiceState = voiceViewModel.collectAsState()

    // Held here so both rows keep their scroll position across recompositions.
    val officialRowState = rememberLazyListState()
    val customRowState = rememberLazyListState()

    if (voiceState.value.deleteDialog) {
        DeleteDialog()
    }

    // Keyed on Unit, so game mode then data load once when the page enters composition.
    LaunchedEffect(Unit) {
        voiceViewModel.loadGameMode()
        voiceViewModel.loadData()
    }

    Scaffold(
        topBar = { VoiceTopBar() },
        bottomBar = { VoicePageSlots.BottomBarContent() },
        snackbarHost = { VoicePageSlots.EmptyContent() }
    ) {
        LazyColumn(
            contentPadding = it,
            content = VoicePageListContent(voiceState, voiceViewModel,
                officialRowState, customRowState),
        )
    }

    VoiceCustomSheet()
}

@PageChinesePreview
@Composable
fun PreviewVoicePage() {
    PreviewInit {
        VoicePage()
    }
}
