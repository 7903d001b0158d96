/*
 * Builds the media player screen: a top bar with a back button, a background image under a lazy
 * list that receives the record rotation and playback state, and a bottom bar with a volume panel
 * and previous, play and next buttons. MediaViewModel supplies playback and volume state and emits
 * the StateChanged side effects that start or stop the rotation. MediaPlayerViewModel holds the
 * volumeOpen and bottomSheetOpen flags that show the volume panel and the playlist sheet. Button
 * clicks pass MediaViewModel to previousClick, playClick and nextClick, and getVol runs once when
 * the page enters composition.
 */
package com.calrano.ibliss.ui.pages.device.mediaplayer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.viewmodel.MediaPlayerViewModel
import com.calrano.ibliss.viewmodel.MediaViewModel
import com.calrano.ibliss.viewmodel.MusicSideEffect
import kotlinx.coroutines.launch
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MediaplayerPage() {
    // Holds the record's rotation in degrees. It goes from the current angle to
    // 360 and restarts every 3000 ms, so it makes one full turn every 3 s while playing.
    val rotation = remember {
        Animatable(0f)
    }
    val model by lazyKoinViewModel<MediaViewModel>()
    // koinNavViewModel resolves this view model through Koin, scoped to the current navigation
    // back stack entry.
    val playerModel = koinNavViewModel<MediaPlayerViewModel>()
    val navController = LocalNavController.current
    val state by model.collectAsState()
    val playerState by playerModel.collectAsState()
    // Coroutines launched in this scope are cancelled when the page leaves composition, which also
    // ends an infinite rotation started below.
    val scope = rememberCoroutineScope()
    // Side effects are collected only while the page is composed, and StateChanged is the only
    // effect handled here.
    model.collectSideEffect {
        when (it) {
            is MusicSideEffect.StateChanged -> {
                // Spin the record endlessly while playing, stop it otherwise
                if (it.isPlaying) {
                    // The animation is infinite, so it runs in its own coroutine and the collector
                    // stays free for the next effect. It ends only when cancelled, either by
                    // stop() or by a newer animateTo on the same Animatable.
                    scope.launch {
                        rotation.animateTo(360f, infiniteRepeatable(keyframes {
                            // No keyframes are listed, so the value moves linearly from start to
                            // target over the 3000 ms.
                            durationMillis = 3000
                        }, RepeatMode.Restart))
                    }
                } else {
                    // stop() cancels the running animation and keeps the current angle, so the
                    // record holds its position while paused.
                    rotation.stop()
                }
            }
        }
    }
    // The playlist sheet is composed only while bottomSheetOpen is true, so clearing that flag
    // removes it.
    if (playerState.bottomSheetOpen) {
        PlayListSheet()
    }
    // Keyed on Unit, so getVol runs once each time the page enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        model.getVol()
    }
    Scaffold(topBar = {
        TopAppBar(title = {
            topBarBackButton(navController)
        })
    }, bottomBar = {
        Column(
            modifier = Modifier.navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 24.5.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // Arrangement.End on the row keeps the volume panel at the right edge while it
                // animates in and out with volumeOpen.
                AnimatedVisibility(
                    visible = playerState.volumeOpen
                ) {
                    volumeContent(state = state, model = model)
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
            Row(
                modifier = Modifier
                    .padding(horizontal = 24.5.dp)
                    .fillMaxWidth(), horizontalArrangement = Arrangement.SpaceAround, verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.music_previous),
                    contentDescription = "",
                    modifier = Modifier.clickable {
                        previousClick(model)
                    }
                )
                // The icon follows state.playing, so it shows pause while playing and play
                // otherwise.
                Image(
                    painter = painterResource(id = if (state.playing) R.mipmap.music_pause else R.mipmap.music_play),
                    contentDescription = "",
                    modifier = Modifier.clickable {
                        playClick(model)
                    }
                )
                Image(
                    painter = painterResource(id = R.mipmap.music_next),
                    contentDescription = "",
                    modifier = Modifier.clickable {
                        nextClick(model)
                    }
                )
            }
            Spacer(modifier = Modifier.height(36.5.dp))
        }
    }) { paddingValues ->
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn first in the Box, so the list is drawn over it, and it is pinned to the bottom
            // of the Box.
            Image(
                modifier = Modifier.align(alignment = Alignment.BottomCenter),
                painter = painterResource(id = R.mipmap.music_background),
                contentDescription = "",
            )
            // The Scaffold padding is applied as content padding, so the first and last items stay
            // clear of the top and bottom bars while still scrolling beneath them.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = paddingValues,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                playlistContent(rotation = rotation, state = state)
            }
        }
    }
}
/**
 * Renders the full page inside PreviewInit for the IDE preview.
 */
@Preview
@Composable
fun PreviewMediaplayerPage() {
    PreviewInit {
        MediaplayerPage()
    }
}
