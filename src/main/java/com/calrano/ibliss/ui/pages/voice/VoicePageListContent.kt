/*
 * Builds the voice settings page as a fixed sequence of LazyColumn items: a selected-effect
 * section, an official-effects section with a horizontal row and its scroll indicator, a
 * custom-effects row, and a game mode block with a toggle. Items appear on screen in the order the
 * item calls run. Most items delegate to VoicePageSlots or similarly named helpers that take the
 * item scope. The three voice rows all receive the same voiceState and voiceViewModel. The game
 * mode row is built inline here: its Switch reads gameModeOpen from voiceState and routes changes
 * through gameModeSwitchHandler.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R
import com.calrano.ibliss.viewmodel.VoiceState
import com.calrano.ibliss.viewmodel.VoiceViewModel

/**
 * Implements Function1 so an instance can be passed directly as the content lambda of a
 * LazyColumn. It holds two separate scroll states: officialVoiceRow and its scroll indicator share
 * officialRowState, while customVoiceRow uses customRowState.
 */
internal class VoicePageListContent(
    private val voiceState: State<VoiceState>,
    private val voiceViewModel: VoiceViewModel,
    private val officialRowState: LazyListState,
    private val customRowState: LazyListState,
) : Function1<LazyListScope, Unit> {
    /**
     * Each item call passes no key, so items are identified by position; adding, removing or
     * reordering a call shifts the position of every later item.
     */
    override fun invoke(
        lazyColumn: androidx.compose.foundation.lazy.LazyListScope,
    ) {
        lazyColumn.item(
            content = { VoicePageSlots.DividerItem(this) },
        )
        lazyColumn.item(
            content = { VoicePageSlots.SelectedSectionSpacer(this) },
        )
        lazyColumn.item(
            content = { VoicePageSlots.SelectedSoundEffectsTitle(this) },
        )
        lazyColumn.item(
            content = { VoicePageSlots.SelectedTitleSpacer(this) },
        )
        // voiceState is passed as the State holder rather than its current value, so whichever
        // composable reads .value is the one that recomposes when it changes.
        lazyColumn.item {
            selectedVoiceItem(
                voiceState = voiceState,
                voiceViewModel = voiceViewModel,
            )

        }
        lazyColumn.item(
            content = { VoicePageSlots.OfficialSectionSpacer(this) },
        )
        lazyColumn.item(
            content = { VoicePageSlots.OfficialSoundEffectsTitle(this) },
        )
        lazyColumn.item(
            content = { OfficialTitleSpacer(this) },
        )
        lazyColumn.item {
            officialVoiceRow(
                scrollState = officialRowState,
                voiceViewModel = voiceViewModel,
                voiceState = voiceState,
            )
        }
        // Gets the same officialRowState instance as officialVoiceRow, so scrolling applied through
        // either one affects both.
        lazyColumn.item { officialRowScrollIndicator(scrollState = officialRowState) }
        // The same gap, divider, gap sequence is added again before the game mode row, so changing
        // these helpers changes both separators.
        lazyColumn.item(
            content = { GapAboveDivider(this) },
        )
        lazyColumn.item(
            content = { SectionDivider(this) },
        )
        lazyColumn.item(
            content = { GapBelowDivider(this) },
        )
        lazyColumn.item {
            // Uses customRowState, so its scroll position is independent of the two items above.
            customVoiceRow(
                scrollState = customRowState,
                voiceState = voiceState,
                voiceViewModel = voiceViewModel,
            )
        }
        lazyColumn.item(
            content = { GapBelowRow(this) },
        )
        lazyColumn.item(
            content = { SectionBand(this) },
        )
        lazyColumn.item(
            content = { GapBelowBand(this) },
        )
        // The Bluetooth mode title comes before the divider, unlike the earlier sections, which
        // put their title after the spacer.
        lazyColumn.item(
            content = { BluetoothModeTitle(this) },
        )
        lazyColumn.item(
            content = { GapAboveDivider(this) },
        )
        lazyColumn.item(
            content = { SectionDivider(this) },
        )
        lazyColumn.item(
            content = { GapBelowDivider(this) },
        )
        // The row has 22dp of horizontal padding and is start-aligned, with its icon, label and
        // switch centered vertically.
        lazyColumn.item {
            Row(
                modifier = Modifier.padding(horizontal = 22.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null contentDescription makes accessibility services skip the icon, leaving
                // the label text beside it to describe the row.
                Image(
                    painter = painterResource(id = R.mipmap.game_mode),
                    contentDescription = null,
                )
                // weight(1f) gives the label all the width left over after the icon and switch,
                // which pushes the Switch to the row's end. The 16.5dp padding applies on both
                // sides of the label.
                Text(
                    text = stringResource(id = R.string.text_game_mode),
                    fontSize = 16.sp,
                    color = Color(0xFF16131A),
                    fontFamily = FontFamily(
                        Font(
                            resId = R.font.pingfang_medium,
                        ),
                    ),
                    modifier = Modifier
                        .padding(horizontal = 16.5.dp)
                        .weight(weight = 1f),
                )
                // The Switch always shows gameModeOpen. Tapping it moves it only after the call
                // made through gameModeSwitchHandler updates voiceState. Reading voiceState.value
                // here recomposes this item whenever that state changes.
                Switch(
                    checked = voiceState.value.gameModeOpen,
                    onCheckedChange = gameModeSwitchHandler(voiceViewModel = voiceViewModel),
                    modifier = Modifier.align(alignment = Alignment.CenterVertically),
                    thumbContent = { GameModeSwitchThumb() },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color.White,
                        checkedTrackColor = Color.Black,
                        checkedBorderColor = Color.Transparent,
                        uncheckedThumbColor = Color.White,
                        uncheckedTrackColor = Color(0xFF888B8C),
                        uncheckedBorderColor = Color.Transparent,
                    ),
                )
            }
        }
        lazyColumn.item(
            content = { GapBelowRow(this) },
        )
        // The tips are the final item in the list, placed after the same GapBelowRow spacing used
        // under the custom row.
        lazyColumn.item(
            content = { VoicePageSlots.GameModeTips(this) },
        )
    }
}
