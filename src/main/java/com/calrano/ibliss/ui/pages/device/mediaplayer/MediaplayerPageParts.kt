/*
 * Builds the media player page's pieces: a back button, a volume row, click forwarders for
 * previous, play and next, and the list items of the player body. MusicState flows one way into
 * what is drawn, and the record's angle comes from the Animatable handed in. User input flows back
 * through MediaViewModel for playback, volume and position, and through MediaPlayerViewModel for
 * the play list sheet and the volume panel. The spacers and slider thumb come from
 * MediaplayerPageSlots, so those heights and that look are changed there.
 */
package com.calrano.ibliss.ui.pages.device.mediaplayer

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.pages.device.rotationLayer
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.viewmodel.MediaPlayerViewModel
import com.calrano.ibliss.viewmodel.MediaViewModel
import com.calrano.ibliss.viewmodel.MusicState
import com.smarttoolfactory.slider.ColorfulIconSlider
import org.koin.androidx.compose.navigation.koinNavViewModel

@Composable
fun topBarBackButton(navController: NavHostController) {
    // The Boolean that popBackStack returns is ignored.
    IconButton(onClick = { navController.popBackStack() }) {
        Image(painter = painterResource(R.drawable.icon_return_black), contentDescription = "")
    }
}

/** The earphone's volume: moving sets the state's value, letting go sends it to the earphone. */
@Composable
fun volumeContent(state: MusicState, model: MediaViewModel) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(painter = painterResource(id = R.mipmap.music_volume_sub), contentDescription = "")
        // The slider value is currentVol / maxVol as a fraction, so 6 of 15 gives 0.4; when maxVol
        // is 0 or below, the slider shows 0 instead of a non-finite value.
        ColorfulIconSlider(
            modifier = Modifier.width(200.dp),
            value = if (state.maxVol > 0) state.currentVol.toFloat() / state.maxVol else 0f,
            onValueChange = { value, _ -> model.changeVolProgress(value) },
            onValueChangeFinished = { model.notifyVolProgress() },
            thumb = MediaplayerPageSlots.sliderThumb
        )
    }
}

/**
 * These three only forward to the model, so the playback logic lives in MediaViewModel.
 */
fun previousClick(model: MediaViewModel) = model.previous()

fun playClick(model: MediaViewModel) = model.playOrStop()

fun nextClick(model: MediaViewModel) = model.next()

/**
 * The turning record, the title and artist, the position slider and the volume and playlist
 * buttons.
 */
fun LazyListScope.playlistContent(rotation: Animatable<Float, AnimationVector1D>, state: MusicState) {
    // Items are emitted in display order, and the gaps between them are fixed heights from
    // MediaplayerPageSlots.
    item(content = MediaplayerPageSlots.topSpacer)
    item {
        Box(contentAlignment = Alignment.Center) {
            // Box stacks its children in order, so the centre image sits on top of the record and
            // stays still. Only the record is turned, by the layer that rotationLayer builds from
            // the Animatable.
            Image(
                painter = painterResource(id = R.mipmap.music_cd),
                contentDescription = "",
                modifier = Modifier.graphicsLayer(rotationLayer(rotation))
            )
            Image(painter = painterResource(id = R.mipmap.music_cd_center), contentDescription = "")
        }
    }
    item(content = MediaplayerPageSlots.recordSpacer)
    item {
        // The title and the artist are each kept to one line and cut with an ellipsis, so a long
        // name never pushes the slider down.
        Text(
            text = state.musicName,
            modifier = Modifier.padding(horizontal = 24.dp),
            color = Color(0xFF13161A),
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.pingfang_bold)),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
    item(content = MediaplayerPageSlots.titleSpacer)
    item {
        Text(
            text = state.musicArtist,
            color = Color(0xFF636566),
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.pingfang_medium)),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
    // The position slider shows the ratio of position to duration, or 0 while duration isn't
    // positive. Every drag step goes straight to changePosition; unlike the volume slider, it has
    // no release callback.
    item {
        // The model is looked up inside this item, so it is resolved when the item composes rather
        // than passed in.
        val model by lazyKoinViewModel<MediaViewModel>()
        Spacer(modifier = Modifier.height(24.dp))
        ColorfulIconSlider(
            modifier = Modifier.padding(horizontal = 24.5.dp).fillMaxWidth(),
            value = if (state.duration > 0) (state.position / state.duration).toFloat() else 0f,
            onValueChange = { value, _ -> model.changePosition(value) },
            thumb = MediaplayerPageSlots.sliderThumb
        )
    }
    item {
        // MediaPlayerViewModel, not MediaViewModel, owns the play list sheet and volume panel
        // toggles, and each image below flips one of them.
        val playerModel = koinNavViewModel<MediaPlayerViewModel>()
        Row(
            modifier = Modifier.padding(horizontal = 24.5.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Image(
                painter = painterResource(id = R.mipmap.music_play_list),
                contentDescription = "",
                modifier = Modifier.clickable { playerModel.toggleBottomSheetOpen() }
            )
            Image(
                painter = painterResource(id = R.mipmap.music_volume),
                contentDescription = "",
                modifier = Modifier.clickable { playerModel.toggleVolumeOpen() }
            )
        }
    }
}
