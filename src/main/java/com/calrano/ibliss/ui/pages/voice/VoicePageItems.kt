/*
 * Builds the voice page's effect-picker entries from voiceViewModel.voiceItems and the observed
 * VoiceState. The last two voiceItems are not official effects: the one at size - 2 gives the
 * icons of every saved custom preset, and the last is the new-preset cell. So official ids run
 * from 0 to size - 3, and preset ids continue from size - 2. VoiceEffectItem draws each cell and
 * picks the selected icon when selectedVoiceId equals the cell's id; taps go back to the view
 * model.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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

/** The selected effect. */
@Composable
internal fun LazyItemScope.selectedVoiceItem(voiceState: State<VoiceState>, voiceViewModel: VoiceViewModel) {
    VoiceNameItem(voiceState, voiceViewModel)
}

/** The official effects, ids 0 up to the custom boundary; a tap selects one. */
@Composable
internal fun LazyItemScope.officialVoiceRow(
    scrollState: LazyListState, voiceViewModel: VoiceViewModel, voiceState: State<VoiceState>,
) {
    // Drops the last two entries, so with 8 voiceItems the row holds indices 0 to 5, and each
    // index is also the voice id.
    val officialItems = voiceViewModel.voiceItems.subList(0, voiceViewModel.voiceItems.size - 2)
    LazyRow(state = scrollState, contentPadding = PaddingValues(horizontal = 12.dp)) {
        itemsIndexed(officialItems) { index, item ->
            VoiceEffectItem(
                mipmapId = if (voiceState.value.selectedVoiceId == index) item.selectedMipmapId else item.mipmapId,
                name = stringResource(id = item.nameId),
                onClick = VoiceChangeAction(voiceViewModel, index),
            )
        }
    }
}

/** Shows how far the official effects row is scrolled. */
@Composable
internal fun LazyItemScope.officialRowScrollIndicator(scrollState: LazyListState) {
    val layoutInfo = scrollState.layoutInfo
    // hidden counts the items not laid out in view: 10 items with 4 visible gives 6, and a first
    // visible index of 3 then gives a fraction of 0.5. When all items fit, hidden is 0 and the
    // fraction stays 0 instead of dividing by zero.
    val hidden = layoutInfo.totalItemsCount - layoutInfo.visibleItemsInfo.size
    val fraction = if (hidden > 0) scrollState.firstVisibleItemIndex.toFloat() / hidden else 0f
    Box(modifier = Modifier.fillMaxWidth().padding(top = 10.dp), contentAlignment = Alignment.Center) {
        // A 20 dp black thumb sits inside a 40 dp track, and its offset of 20 dp × fraction moves
        // it from the left end at 0 to the right end at 1.
        Box(modifier = Modifier.width(40.dp).height(4.dp).background(Color(0xFFF0F1F2), RoundedCornerShape(2.dp))) {
            Box(
                modifier = Modifier.offset(x = 20.dp * fraction).width(20.dp).height(4.dp)
                    .background(Color.Black, RoundedCornerShape(2.dp))
            )
        }
    }
}

/**
 * The custom effects: the first entry opens the sheet for a new preset; a saved preset is applied
 * by a tap, and a tap on the one already applied opens it in the sheet.
 */
@Composable
internal fun LazyItemScope.customVoiceRow(
    scrollState: LazyListState, voiceState: State<VoiceState>, voiceViewModel: VoiceViewModel,
) {
    // This is both the index of the preset icon entry in voiceItems and the voice id of the first
    // saved preset.
    val firstCustomId = voiceViewModel.voiceItems.size - 2
    val customItem = voiceViewModel.voiceItems[firstCustomId]
    val newItem = voiceViewModel.voiceItems[firstCustomId + 1]
    LazyRow(state = scrollState, contentPadding = PaddingValues(horizontal = 12.dp)) {
        // The leading cell always shows the plain icon and calls editCustomVoice(0).
        item {
            VoiceEffectItem(
                mipmapId = newItem.mipmapId,
                name = stringResource(id = newItem.nameId),
                onClick = { voiceViewModel.editCustomVoice(0) },
            )
        }
        // The preset at position index has voice id firstCustomId + index, so with 8 voiceItems
        // the second preset is id 7. A tap on the selected preset edits it by customVoice.id, not
        // by voice id.
        itemsIndexed(voiceState.value.allCustomData) { index, customVoice ->
            val selected = voiceState.value.selectedVoiceId == firstCustomId + index
            VoiceEffectItem(
                mipmapId = if (selected) customItem.selectedMipmapId else customItem.mipmapId,
                name = customVoice.name,
                onClick = {
                    if (selected) voiceViewModel.editCustomVoice(customVoice.id)
                    else voiceViewModel.changeVoiceId(firstCustomId + index)
                },
            )
        }
    }
}

@Composable
private fun VoiceEffectItem(mipmapId: Int, name: String, onClick: () -> Unit) {
    // Padding comes before clickable, so the 10 dp side gaps lie outside the tap area.
    Column(
        modifier = Modifier.padding(horizontal = 10.dp).clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painter = painterResource(id = mipmapId), contentDescription = name)
        Spacer(modifier = Modifier.height(7.5.dp))
        Text(
            text = name,
            fontSize = 12.sp,
            color = Color(0xFF636566),
            fontFamily = FontFamily(Font(R.font.pingfang_medium)),
        )
    }
}

/** The game-mode switch asks the earphone for the other state; the switch follows its reply. */
internal fun gameModeSwitchHandler(voiceViewModel: VoiceViewModel): (Boolean) -> Unit =
    { voiceViewModel.toggleGameModeOpen() }
