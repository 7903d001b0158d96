/*
 * Shows the current media play list inside a bottom sheet. PlayListSheet gets MediaPlayerViewModel
 * through koinNavViewModel, and when the sheet is dismissed it calls toggleBottomSheetOpen on that
 * view model. The sheet body, PlayerListSheetContent, reads playList from a lazily resolved
 * MediaViewModel. It draws a header row, then one numbered row per entry, taking each entry's text
 * from its "musicName" and "musicArtist" keys. The preview renders only the body, with no sheet
 * and no player view model.
 */
package com.calrano.ibliss.ui.pages.device.mediaplayer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.viewmodel.MediaPlayerViewModel
import com.calrano.ibliss.viewmodel.MediaViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlayListSheet() {
    val viewModel = koinNavViewModel<MediaPlayerViewModel>()
    // With skipPartiallyExpanded set, the sheet opens straight to full height and has no
    // half-height stop on the way up or down.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // A drag down or a tap on the scrim only calls toggleBottomSheetOpen, so whether the sheet
    // stays shown depends on the code that composes PlayListSheet. The empty dragHandle lambda
    // draws no handle at the top.
    ModalBottomSheet(
        onDismissRequest = { viewModel.toggleBottomSheetOpen() },
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 12.5.dp, topEnd = 12.5.dp),
        tonalElevation = 0.dp,
        dragHandle = {

        }
    ) {
        PlayerListSheetContent()
    }
}

@Composable
fun PlayerListSheetContent() {
    // The view model is read through .value inside the list loop below.
    val mediaViewModel = lazyKoinViewModel<MediaViewModel>()
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(modifier = Modifier.height(21.5.dp))
        // The header centres the title, the shuffle icon and the shuffle label across the full
        // width. The icons pass an empty contentDescription.
        Row(
            horizontalArrangement = Arrangement.Center, modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.text_current_media_list),
                color = Color(0xff13161A),
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.pingfang_bold))
            )
            Spacer(modifier = Modifier.width(13.5.dp))
            Image(
                painter = painterResource(R.mipmap.music_shuffle),
                contentDescription = "",
                modifier = Modifier
                    .width(22.dp)
                    .height(22.dp)
            )
            Spacer(modifier = Modifier.width(9.5.dp))
            Text(
                text = stringResource(R.string.text_shuffle),
                color = Color(0xff888B8C),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.pingfang_medium)),
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        // This divider has no padding, so it spans the whole sheet under the header, unlike the
        // inset dividers between entries.
        Divider(
            thickness = 0.5.dp, color = Color(0xffF0F1F2)
        )
        // Entries are laid out with a plain loop inside the Column, not a lazy list, so every
        // entry is composed at once. A key missing from an entry shows as blank text because of
        // the elvis fallback.
        mediaViewModel.value.playList.forEachIndexed { index, item ->
            Spacer(modifier = Modifier.height(11.5.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The shown number is one-based: the entry at index 0 is labelled "1" and index 4
                // is labelled "5".
                Text(
                    text = "${index + 1}",
                    color = Color(0xff13161A),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.width(20.5.dp))
                // weight(1f) gives the title and artist column all the width left after the number
                // and the icon. This pushes the close icon to the end of the row.
                Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                    Text(
                        text = item["musicName"] ?: "",
                        color = Color(0xff13161A),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                        textAlign = TextAlign.Center
                    )
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        Image(
                            painter = painterResource(R.mipmap.music_sq),
                            contentDescription = "",
                            modifier = Modifier
                                .width(22.dp)
                                .height(22.dp)
                        )
                        Spacer(modifier = Modifier.width(8.5.dp))
                        Text(
                            text = item["musicArtist"] ?: "",
                            color = Color(0xff636566),
                            fontSize = 13.sp,
                            fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                            textAlign = TextAlign.Center
                        )
                    }

                }
                // The close icon is drawn at the end of each entry row, at the same 22 dp size as
                // the header icon.
                Image(
                    painter = painterResource(R.mipmap.music_close),
                    contentDescription = "",
                    modifier = Modifier
                        .width(22.dp)
                        .height(22.dp)
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The divider is wrapped in a Row with 16 dp horizontal padding, so each separator
            // lines up with the entry text.
            Row(
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Divider(
                    thickness = 0.5.dp, color = Color(0xffF0F1F2)
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewPlayListSheet() {
    // The preview composes the content alone inside PreviewInit, without the ModalBottomSheet
    // wrapper.
    PreviewInit(false){
        PlayerListSheetContent()
    }
}
