/*
 * Shows the currently selected voice as an icon above its name inside a lazy list item. Built-in
 * ids take their name from a string resource and their own icon entry; custom ids take the name
 * from the custom voice list and all share icon entry 8. The name's character count feeds
 * getSpScale to size the text.
 */
package com.calrano.ibliss.ui.pages.voice

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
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
import com.calrano.ibliss.R
import com.calrano.ibliss.utils.getSpScale
import com.calrano.ibliss.viewmodel.VoiceState
import com.calrano.ibliss.viewmodel.VoiceViewModel

@Composable
fun LazyItemScope.VoiceNameItem(
    voiceState: State<VoiceState>, voiceViewModel: VoiceViewModel
) {

    // Ids 0..7 are built-in voices; higher ids index the custom voices
    val selectedVoiceName = if (voiceState.value.selectedVoiceId <= 7) {
        stringResource(voiceViewModel.voiceItems[voiceState.value.selectedVoiceId].nameId)
    } else {
        // With no custom data the name is empty rather than indexing an empty list; otherwise the
        // list must reach the computed position.
        if (voiceState.value.allCustomData.isNotEmpty()) {
            // Subtracting 8 maps custom ids to list positions: id 8 reads element 0, id 10 reads
            // element 2.
            voiceState.value.allCustomData[voiceState.value.selectedVoiceId - 8].name
        } else ""
    }

    // Clamps every custom id to 8, so voiceItems needs at least nine entries.
    val itemIndex = if (voiceState.value.selectedVoiceId < 8) voiceState.value.selectedVoiceId else 8

    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(
                id = voiceViewModel.voiceItems[itemIndex].selectedMipmapId
            ),
            contentDescription = null
        )
        Spacer(modifier = Modifier.height(7.5.dp))

        val selectNameSize = 14.0.getSpScale(4, selectedVoiceName.count(), 0.7)

        Text(
            text = selectedVoiceName,
            fontSize = selectNameSize,
            color = Color(0xFF16131A),
            fontFamily = FontFamily(Font(R.font.pingfang_medium))
        )
    }
}
