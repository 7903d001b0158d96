/*
 * Shows a settings screen for picking the prompt language: a header label, one tappable row for
 * each entry in the view model's language list, and a final "follow system" row with a tip below
 * it. What it shows comes from the Orbit view model's collected state. A language row gets a check
 * mark when its list index equals the stored languageId and follow-system is off. The
 * follow-system row gets one whenever follow-system is on. Each tap first records the choice
 * through the view model and then pops the back stack, so the user leaves the screen at once.
 */
package com.calrano.ibliss.ui.pages.more_system.prompts_language

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.utils.debouncedClickable
import com.calrano.ibliss.viewmodel.PromptsLanguageViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState

/**
 * Preview across the standard screen-size set, with the page built inside PreviewInit rather than
 * called directly.
 */
@PreviewScreenSizes
@Composable
fun PreviewPromptsLanguagePage() {
    PreviewInit { PromptsLanguagePage() }
}

@Composable
fun PromptsLanguagePage() {
    // The same controller closes the page from the back icon and after every selection.
    val controller = LocalNavController.current
    // koinNavViewModel scopes the view model to the current navigation back stack entry.
    val model = koinNavViewModel<PromptsLanguageViewModel>()

    // Delegating with `by` reads the latest Orbit state, so a state change recomposes the check
    // marks.
    val state by model.collectAsState()

    // Scaffold passes contentPadding into the list so the first item is not drawn under the top
    // bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.text_prompt_language)) },
                navigationIcon = {
                    Icon(
                        imageVector = Icons.Filled.ChevronLeft,
                        contentDescription = "",
                        modifier = Modifier
                            .width(30.dp)
                            .height(30.dp)
                            .debouncedClickable(true, { controller.popBackStack() }),
                        tint = Color(0xFF13161A)
                    )
                }
            )
        }
    ) { contentPadding ->
        LazyColumn(contentPadding = contentPadding) {
            // A header item that is not selectable, so it sits outside the indexed rows.
            item {
                Text(
                    text = stringResource(R.string.text_language_option),
                    modifier = Modifier.padding(start = 24.5.dp, top = 9.dp),
                    color = Color(0xFF837F8E),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium))
                )
            }

            // Row order must match the indices the view model expects, because a tap sends the
            // row's position, not its resource id.
            val languages = model.languages

            // Here labelResId is a string resource id used for the label. It is not the same value
            // as state.languageId, which is a list index.
            itemsIndexed(languages) { index, labelResId ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.5.dp, top = 15.5.dp, end = 24.dp, bottom = 15.5.dp)
                        .clickable {
                            // Sends the position, so tapping the third row sends 2. The choice is
                            // recorded before popping so it is not lost when the page leaves.
                            model.changeLanguage(index)
                            controller.popBackStack()
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = stringResource(labelResId),
                        color = Color(0xFF13161A),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.pingfang_medium))
                    )

                    // The weighted spacer takes the free width and pushes the check icon to the
                    // row's end.
                    Spacer(modifier = Modifier.weight(1f))

                    // Both conditions are needed. With languageId 0 and langFollowSystem true, row
                    // 0 shows no check and only the follow-system row does.
                    if (index == state.languageId && !state.langFollowSystem) {
                        Icon(
                            imageVector = Icons.Filled.Check,
                            contentDescription = "",
                            modifier = Modifier.height(20.dp),
                            tint = Color(0xFF636566)
                        )
                    }
                }

                // Drawn after every language row, including the last, which separates it from the
                // follow-system row.
                Divider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = Color(0xFFF0F1F2)
                )
            }


            // This row uses debouncedClickable, while the language rows use plain clickable.
            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.5.dp, top = 15.5.dp, end = 24.dp)
                        .debouncedClickable(true, {
                            // This page only ever passes true here. It never turns follow-system
                            // off directly.
                            model.changeFollowSystem(true)
                            controller.popBackStack()
                        }),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = stringResource(R.string.text_follow_system),
                        color = Color(0xFF13161A),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.pingfang_medium))
                    )

                    Spacer(modifier = Modifier.weight(1f))

                    // This check depends only on the flag, not on languageId.
                    if (state.langFollowSystem) {
                        Icon(
                            imageVector = Icons.Filled.Check,
                            contentDescription = "",
                            modifier = Modifier.height(20.dp),
                            tint = Color(0xFF636566)
                        )
                    }
                }

                // The tip sits outside the clickable Row, so tapping it selects nothing.
                Text(
                    text = stringResource(R.string.tips_follow_system),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.5.dp, top = 17.dp, end = 24.dp, bottom = 19.5.dp),
                    color = Color(0xFF636566),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium))
                )

                Divider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = Color(0xFFF0F1F2)
                )
            }
        }
    }
}
