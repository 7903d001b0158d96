/*
 * Renders a compact now-playing card whose content comes entirely from a Koin-provided
 * MediaViewModel, read through Orbit's collectAsState. The card shows the track title and artist,
 * and its middle icon switches between pause and play according to the playing flag. Tapping the
 * text area navigates to the "MediaplayerPage" route through the controller from
 * LocalNavController. Each of the three icons forwards its tap to previous, playOrStop or next on
 * that same view model.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.viewmodel.MediaViewModel
import org.orbitmvi.orbit.compose.collectAsState

@Composable
fun MusicControl(modifier: Modifier) {
    val controller = LocalNavController.current
    //获取播放信息逻辑。
    val mediaViewModel by lazyKoinViewModel<MediaViewModel>()
    // collectAsState turns the view model's state stream into Compose State, so every read of
    // state.value below recomposes the card when the title, artist or playing flag changes.
    val state = mediaViewModel.collectAsState()
    ElevatedCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFF0F1F2))
    ) {
        Row(
            modifier = Modifier
                .padding(start = 40.dp, top = 16.5.dp, end = 40.5.dp, bottom = 17.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this column all the width left over after the three icons and their
            // spacers, so a long name is cut to one line with an ellipsis instead of pushing the
            // icons off the card. Only this column opens the player page; the icons have their own
            // click handlers.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = { controller.navigate("MediaplayerPage") }),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = state.value.musicName,
                    color = Color(0xFF13161A),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_bold)),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(Modifier.height(9.dp))
                Text(
                    text = state.value.musicArtist,
                    color = Color(0xFF636566),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Spacer(Modifier.width(22.5.dp))
            Image(
                painter = painterResource(id = R.mipmap.device_music_control_previous),
                contentDescription = "",
                modifier = Modifier.clickable {
                    mediaViewModel.previous()
                }
            )
            Spacer(Modifier.width(22.5.dp))
            // The icon mirrors the current state: pause while playing is true, play otherwise.
            // Because the painter depends on state.value, tapping it calls playOrStop, but the
            // icon changes only after the view model emits new state.
            Image(
                painter = painterResource(
                    id = if (state.value.playing) R.mipmap.device_music_control_pause else R.mipmap.device_music_control_play
                ),
                contentDescription = "",
                modifier = Modifier.clickable {
                    mediaViewModel.playOrStop()
                }
            )
            Spacer(Modifier.width(22.5.dp))
            Image(
                painter = painterResource(id = R.mipmap.device_music_control_next),
                contentDescription = "",
                modifier = Modifier.clickable {
                    mediaViewModel.next()
                }
            )
        }
    }
}

/**
 * This preview passes a plain Modifier. The card looks up its own view model and nav controller
 * instead of taking them as parameters, so those come from whatever PreviewInit provides.
 */
@Preview
@Composable
fun PreviewMusicControlPlay() {
    PreviewInit {
        MusicControl(Modifier)
    }
}
