/*
 * Shows a bottom sheet for editing a custom voice equaliser and routes every edit, reset, delete
 * and save action to the shared VoiceViewModel. VoiceCustomSheet decides from the ViewModel state
 * whether the sheet is shown, and hands the same ViewModel instance to VoiceCustomSheetContent,
 * which draws from it. The content reads selectedCustomVoice and a ten-entry selectedCustomVoiceEq
 * list from state and splits the list into three panels of vertical sliders: entries 0–4, 5–6 and
 * 7–9. Slider moves, name edits and button taps go back through ViewModel methods, and the
 * resulting new state drives recomposition. The three preview functions only wrap an empty body in
 * PreviewInit under different locales.
 */
package com.calrano.ibliss.ui.pages.voice

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.smarttoolfactory.slider.ColorfulIconSlider
import com.smarttoolfactory.slider.MaterialSliderDefaults
import com.smarttoolfactory.slider.SliderBrushColor
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.BottomSheetDialog
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.utils.getSpScale
import com.calrano.ibliss.viewmodel.VoiceViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState

/**
 * Entry point for the sheet. Visibility is not held here; it follows voiceState.bottomSheet, so
 * opening and closing happen only through ViewModel state.
 */
@Composable
fun VoiceCustomSheet() {
    // The ViewModel is resolved once here and passed down, so the sheet's visibility and its
    // content's edits act on the same instance.
    val voiceViewModel = koinNavViewModel<VoiceViewModel>()
    // Orbit's collectAsState turns the ViewModel's state flow into Compose state, so each new
    // state the ViewModel emits recomposes this function.
    val voiceState by voiceViewModel.collectAsState()

    // The dismiss callback does not hide anything locally. It asks the ViewModel to close, and the
    // sheet disappears only when the next state has bottomSheet set to false.
    BottomSheetDialog(
        show = voiceState.bottomSheet,
        onDismiss = {
            voiceViewModel.closeBottomSheet()
        }, content = {
            Surface(
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                color = Color.White
            ) {
                // Only the top corners are rounded because the surface sits at the bottom edge of
                // the screen inside the sheet.
                VoiceCustomSheetContent(voiceViewModel)
            }
        })
}


/**
 * Builds the sheet body in this order: a header, three equaliser panels and two action buttons. A
 * selected custom voice with id 0 gets an editable name field and a Reset button. Any other id
 * gets a read-only name, a close icon and a Delete button. It expects selectedCustomVoiceEq and
 * customLabels to hold at least ten entries each, because it slices and indexes both up to
 * position 9.
 */
@Composable
fun VoiceCustomSheetContent(
    voiceViewModel: VoiceViewModel
) {
    // This collects the ViewModel state independently of the parent, so the content also
    // recomposes on slider and name changes while the sheet is already shown.
    val voiceState by voiceViewModel.collectAsState()
    val context = LocalContext.current
    // The layout direction is read once and used by all ten slider boxes to decide whether they
    // are turned by 180 degrees.
    val direction = LocalLayoutDirection.current

    // Layout constants
    val sidePadding = 22.dp
    val topPadding = 21.dp
    // The spacing names carry their dp values, so changing one value means the name no longer
    // matches. Each one is used only for the gap its name states.
    val verticalSpacing9 = 9.dp
    val verticalSpacing14 = 14.dp
    val verticalSpacing23 = 23.dp
    val verticalSpacing24 = 24.dp
    val verticalSpacing26 = 26.dp
    val horizontalSpacing6 = 6.dp

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = sidePadding),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(topPadding))
        // The limit is checked only when Save is pressed. The text field itself accepts longer
        // input, and the user sees the limit only through a toast.
        val maxCustomNameLength = 10
        // An id of 0 selects the editable layout. The same test chooses the left button's action
        // and label further down, so the header and the buttons always switch together.
        if (voiceState.selectedCustomVoice.id == 0) {
            val customNameHint =
                stringResource(id = R.string.text_custom_name)

            val customNameHintLength = customNameHint.length

            val largeSizeScale = 18.0.getSpScale(6, customNameHintLength, 0.5)

            // The title's font size is scaled with getSpScale from a base of 18 and the length of
            // the placeholder string, not from the length of the title itself.
            Text(
                text = stringResource(id = R.string.text_advanced_custom),
                color = Color(0xFF13161A), // text Color
                fontSize = largeSizeScale,
                fontFamily = FontFamily(Font(R.font.pingfang_medium))
            )
            Spacer(modifier = Modifier.height(verticalSpacing14))

            val inputBgColor = Color(0xFFF0F1F2)
            // This is a controlled field. Each keystroke goes to changeCustomName, and the
            // displayed text comes back from state, so input appears only after the ViewModel
            // stores it.
            OutlinedTextField(
                value = voiceState.selectedCustomVoice.name,
                onValueChange = { voiceViewModel.changeCustomName(it) },
                modifier = Modifier.fillMaxWidth(),
                placeholder = {
                    Text(text = stringResource(id = R.string.text_custom_name))
                },
                shape = RoundedCornerShape(10.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = inputBgColor,
                    unfocusedContainerColor = inputBgColor,
                    disabledContainerColor = inputBgColor,
                    focusedBorderColor = Color.Transparent,
                    unfocusedBorderColor = Color.Transparent
                )
            )
        } else {
            // A voice with any non-zero id shows its stored name as plain text. Its name can't be
            // edited here, but Save still validates it.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = voiceState.selectedCustomVoice.name,
                    color = Color(0xFF13161A), // text Color
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium))
                )

                // The close icon has no content description. Tapping it closes the sheet through
                // the ViewModel, the same path the dialog's dismiss uses.
                Image(painterResource(id = R.mipmap.dialog_connect_guide_close),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .clickable {
                                voiceViewModel.closeBottomSheet()
                            })
            }
        }
        // The equaliser row follows. Its first and third panels are weighted and its middle panel
        // has a fixed width.
        Spacer(modifier = Modifier.height(verticalSpacing23))

        // Equalizer sliders row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // These are the slider's unrotated size. After the rotation below, each slider
            // occupies 30dp of width and 160dp of height in the row.
            val freqSliderWidth = 160.dp
            val freqSliderHeight = 30.dp
            // The Row first measures the fixed 70dp middle panel and the two 6dp spacers. It then
            // splits the remaining width 0.5:0.3 between the first and last panels. For example,
            // with 356dp of row width, 274dp remain, so this panel gets 274 × 0.5 / 0.8 ≈ 171dp
            // and is filled to that size.
            Surface(
                modifier = Modifier
                    .weight(0.5f, true),
                shape = RoundedCornerShape(10.dp),
                color = Color(0XFFFAFAFA)
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(verticalSpacing9))
                    Text(
                        text = stringResource(id = R.string.text_low_frequency),
                        color = Color(0XFF898B8C), // text Color
                        fontSize = 13.0.getSpScale(
                            4,
                            stringResource(id = R.string.text_low_frequency).length,
                            0.5
                        ),
                        fontFamily = FontFamily(Font(R.font.pingfang_medium))
                    )
                    Row(
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The panel takes list entries 0–4. Here i runs from 0 to 4, which matches
                        // the absolute index, so the labels below need no offset.
                        voiceState.selectedCustomVoiceEq.subList(0, 5).forEachIndexed { i, eq ->
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Vertical slider, mirrored for RTL layouts
                                Box(
                                    modifier =
                                        Modifier
                                            .rotate(if (direction == LayoutDirection.Ltr) 0f else 180f)
                                ) {
                                    // The slider is laid out as if horizontal, then turned
                                    // upright. The layout block swaps the incoming width and
                                    // height constraints and measures the slider at 160×30. It
                                    // then reports its own size as 30×160 and places the slider at
                                    // x = −160. The graphicsLayer rotation of −90 degrees about
                                    // the top-left corner maps (−160, 0) to (0, 160) and (0, 30)
                                    // to (30, 0). The drawn slider therefore fills exactly the
                                    // 30×160 box, with its start end at the bottom.
                                    ColorfulIconSlider(
                                        modifier =
                                            Modifier
                                                .graphicsLayer {
                                                    rotationZ = -90f
                                                    transformOrigin = TransformOrigin(0f, 0f)
                                                }
                                                .layout { measurable, constraints ->
                                                    val placeable = measurable.measure(
                                                        Constraints(
                                                            minWidth = constraints.minHeight,
                                                            maxWidth = constraints.maxHeight,
                                                            minHeight = constraints.minWidth,
                                                            maxHeight = constraints.maxWidth
                                                        )
                                                    )
                                                    // Reporting height as width and width as height lets
                                                    // the parent Column reserve a tall, narrow slot
                                                    // instead of a wide, short one.
                                                    layout(placeable.height, placeable.width) {
                                                        // The negative offset makes the rotation about (0,
                                                        // 0) bring the track back into the reported bounds.
                                                        // With an offset of 0, the rotated slider would be
                                                        // drawn above the box.
                                                        placeable.place(-placeable.width, 0)
                                                    }
                                                }
                                                .width(freqSliderWidth)
                                                .height(freqSliderHeight),
                                        value = eq.value.toFloat(),
                                        onValueChange = LowFrequencySliderChange(voiceViewModel, i),
                                        valueRange = -12f..12f,
                                        trackHeight = 4.dp,
                                        colors = MaterialSliderDefaults.defaultColors(
                                            thumbColor = SliderBrushColor(Color.Black),
                                            disabledThumbColor = SliderBrushColor(Color.Black),
                                            activeTrackColor = SliderBrushColor(Color.Black),
                                            inactiveTrackColor = SliderBrushColor(Color(0xFFF0F1F2))
                                        )
                                    ) {
                                        // This content lambda is the slider's thumb. A plain 16dp
                                        // white circle is drawn over the black thumb colour.
                                        Surface(
                                            modifier = Modifier.size(16.dp),
                                            shape = CircleShape,
                                            color = Color.White
                                        ) {}
                                    }
                                }
                                // Labels are looked up by absolute index into customLabels, which
                                // is independent of the equaliser list. Both lists must stay
                                // aligned in order.
                                Text(
                                    text = voiceViewModel.customLabels[i],
                                    color = Color(0XFFD4D7D9), // text Color
                                    fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.opposans_m))
                                )
                                // The current band value is printed as stored in the equaliser
                                // entry, not as the Float passed to the slider.
                                Text(
                                    text = "${eq.value}",
                                    color = Color(0XFF13161A), // text Color
                                    fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.opposans_m))
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(verticalSpacing9))
                }
            }
            Spacer(modifier = Modifier.width(horizontalSpacing6))
            // The fixed 70dp width holds this panel's two 30dp-wide rotated sliders plus a little
            // spare room. Adding sliders here would overflow unless the width grows too.
            Surface(
                modifier = Modifier
                    .width(70.dp),
                shape = RoundedCornerShape(10.dp),
                color = Color(0XFFFAFAFA)
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(verticalSpacing9))
                    Text(
                        text = stringResource(id = R.string.text_intermediate_frequency),
                        color = Color(0XFF898B8C), // text Color
                        fontSize = 13.0.getSpScale(
                            4,
                            stringResource(id = R.string.text_intermediate_frequency).length,
                            0.5
                        ),
                        fontFamily = FontFamily(Font(R.font.pingfang_medium))
                    )
                    Row(
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The panel takes entries 5 and 6. Here i restarts at 0, so i is relative
                        // to the slice: it is passed to MidFrequencySliderChange as is and offset
                        // by 5 only for the label.
                        voiceState.selectedCustomVoiceEq.subList(5, 7).forEachIndexed { i, eq ->
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Vertical slider, mirrored for RTL layouts
                                Box(
                                    modifier =
                                        Modifier.rotate(if (direction == LayoutDirection.Ltr) 0f else 180f)
                                ) {
                                    // This slider uses the same rotate-and-swap layout as the
                                    // first panel, so the same offset and size rules apply.
                                    ColorfulIconSlider(
                                        modifier =
                                            Modifier
                                                .graphicsLayer {
                                                    rotationZ = -90f
                                                    transformOrigin = TransformOrigin(0f, 0f)
                                                }
                                                .layout { measurable, constraints ->
                                                    val placeable = measurable.measure(
                                                        Constraints(
                                                            minWidth = constraints.minHeight,
                                                            maxWidth = constraints.maxHeight,
                                                            minHeight = constraints.minWidth,
                                                            maxHeight = constraints.maxWidth
                                                        )
                                                    )
                                                    layout(placeable.height, placeable.width) {
                                                        placeable.place(-placeable.width, 0)
                                                    }
                                                }
                                                .width(freqSliderWidth)
                                                .height(freqSliderHeight),
                                        value = eq.value.toFloat(),
                                        onValueChange = MidFrequencySliderChange(voiceViewModel, i),
                                        valueRange = -12f..12f,
                                        trackHeight = 4.dp,
                                        colors = MaterialSliderDefaults.defaultColors(
                                            thumbColor = SliderBrushColor(Color.Black),
                                            disabledThumbColor = SliderBrushColor(Color.Black),
                                            activeTrackColor = SliderBrushColor(Color.Black),
                                            inactiveTrackColor = SliderBrushColor(Color(0xFFF0F1F2))
                                        )
                                    ) {
                                        Surface(
                                            modifier = Modifier.size(16.dp),
                                            shape = CircleShape,
                                            color = Color.White
                                        ) {}
                                    }
                                }
                                // The +5 offset converts the slice index back to the absolute
                                // position in customLabels.
                                Text(
                                    text = voiceViewModel.customLabels[i + 5],
                                    color = Color(0XFFD4D7D9), // text Color
                                    fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.opposans_m))
                                )
                                Text(
                                    text = "${eq.value}",
                                    color = Color(0XFF13161A), // text Color
                                    fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.opposans_m))
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(verticalSpacing9))
                }
            }
            Spacer(modifier = Modifier.width(horizontalSpacing6))

            // With fill set to false, this panel may be narrower than its 0.3 share when its three
            // sliders need less width. It is never wider than that share.
            Surface(

                modifier = Modifier
                    .weight(0.3f, false), shape = RoundedCornerShape(10.dp),
                color = Color(0XFFFAFAFA)
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(verticalSpacing9))
                    Text(
                        text = stringResource(id = R.string.text_high_frequency),
                        color = Color(0XFF898B8C), // text Color
                        fontSize = 13.0.getSpScale(
                            4,
                            stringResource(id = R.string.text_high_frequency).length,
                            0.5
                        ),
                        fontFamily = FontFamily(Font(R.font.pingfang_medium))
                    )
                    Row(
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Entries 7 to 9 are taken here, so the list must have at least ten
                        // elements. subList throws an out-of-bounds exception on shorter lists.
                        voiceState.selectedCustomVoiceEq.subList(7, 10).forEachIndexed { i, eq ->
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Vertical slider, mirrored for RTL layouts
                                Box(
                                    modifier =
                                        Modifier.rotate(if (direction == LayoutDirection.Ltr) 0f else 180f)
                                ) {
                                    // This slider uses the same upright-slider layout as the other
                                    // panels. HighFrequencySliderChange receives the
                                    // slice-relative index, from 0 to 2.
                                    ColorfulIconSlider(
                                        modifier =
                                            Modifier
                                                .graphicsLayer {
                                                    rotationZ = -90f
                                                    transformOrigin = TransformOrigin(0f, 0f)
                                                }
                                                .layout { measurable, constraints ->
                                                    val placeable = measurable.measure(
                                                        Constraints(
                                                            minWidth = constraints.minHeight,
                                                            maxWidth = constraints.maxHeight,
                                                            minHeight = constraints.minWidth,
                                                            maxHeight = constraints.maxWidth
                                                        )
                                                    )
                                                    layout(placeable.height, placeable.width) {
                                                        placeable.place(-placeable.width, 0)
                                                    }
                                                }
                                                .width(freqSliderWidth)
                                                .height(freqSliderHeight),
                                        value = eq.value.toFloat(),
                                        onValueChange = HighFrequencySliderChange(voiceViewModel, i),
                                        valueRange = -12f..12f,
                                        trackHeight = 4.dp,
                                        colors = MaterialSliderDefaults.defaultColors(
                                            thumbColor = SliderBrushColor(Color.Black),
                                            disabledThumbColor = SliderBrushColor(Color.Black),
                                            activeTrackColor = SliderBrushColor(Color.Black),
                                            inactiveTrackColor = SliderBrushColor(Color(0xFFF0F1F2))
                                        )
                                    ) {
                                        Surface(
                                            modifier = Modifier.size(16.dp),
                                            shape = CircleShape,
                                            color = Color.White
                                        ) {}
                                    }
                                }
                                // The +7 offset converts the slice index back to the absolute
                                // position in customLabels.
                                Text(
                                    text = voiceViewModel.customLabels[i + 7],
                                    color = Color(0XFFD4D7D9), // text Color
                                    fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.opposans_m))
                                )
                                Text(
                                    text = "${eq.value}",
                                    color = Color(0XFF13161A), // text Color
                                    fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.opposans_m))
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(verticalSpacing9))
                }
            }
        }

        // The action buttons follow. Both are fixed at 150dp, and SpaceBetween pushes them to the
        // two edges.
        Spacer(modifier = Modifier.height(verticalSpacing24))

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The id-0 test runs at click time against the state captured in the last composition.
            // Id 0 resets the edits, and any other id only opens the delete confirmation rather
            // than deleting immediately.
            ElevatedButton(
                onClick = {
                    if (voiceState.selectedCustomVoice.id == 0) {
                        voiceViewModel.resetCustom()
                    } else {
                        voiceViewModel.toggleDeleteDialog()
                    }
                },
                modifier = Modifier
                    .width(150.dp)
                    .height(44.dp),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.elevatedButtonColors(
                    containerColor = Color(0xFFF0F1F2), contentColor = Color.Black
                ),
                elevation = ButtonDefaults.elevatedButtonElevation(0.dp)
            ) {
                // The label uses the same id test as the click handler, so the button text always
                // matches the action taken.
                Text(
                    text = stringResource(
                        id = if (voiceState.selectedCustomVoice.id == 0) R.string.text_reset else R.string.btn_delete
                    ), fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.pingfang_medium))
                )
            }
            // The length check runs before the empty check. An 11-character name shows the length
            // toast, a 10-character name passes, and an empty name (length 0) falls through to the
            // empty-name toast. saveCustom is reached only when both checks pass.
            ElevatedButton(
                onClick = {
                    if (voiceState.selectedCustomVoice.name.length > maxCustomNameLength) {
                        // This uses the resource-id overload of Toast.makeText, so the message is
                        // localised from string resources.
                        Toast.makeText(
                            context,
                            R.string.tips_str_length_limit,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (voiceState.selectedCustomVoice.name == "") {
                        Toast.makeText(
                            context,
                            R.string.tips_custom_effect_not_empty,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // Only a name of 1 to 10 characters reaches the ViewModel's save.
                        voiceViewModel.saveCustom()
                    }
                },
                modifier = Modifier
                    .width(150.dp)
                    .height(44.dp),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.elevatedButtonColors(
                    containerColor = Color.Black, contentColor = Color.White
                ),
                elevation = ButtonDefaults.elevatedButtonElevation(0.dp)
            ) {
                Text(text = stringResource(id = R.string.text_save), fontSize = 16.sp)
            }
        }
        Spacer(modifier = Modifier.height(verticalSpacing26))
    }
}


/**
 * The preview's body is empty, so it renders only what PreviewInit itself draws, using its default
 * argument.
 */
@Preview
@Composable
fun PreviewCustomSheetContentSaved() {

    PreviewInit {

    }
}


/**
 * This preview is the same as the one above but passes false to PreviewInit and forces an English
 * locale.
 */
@Preview(locale = "en")
@Composable
fun PreviewCustomSheetContentSavedEn() {

    PreviewInit(false) {

    }
}


/**
 * "iw" is the legacy code for Hebrew, a right-to-left locale. The body is still empty, so none of
 * this file's composables appear.
 */
@Preview(locale = "iw")
@Composable
fun PreviewCustomSheetContentSavedIw() {
    PreviewInit(false) {
    }
}
