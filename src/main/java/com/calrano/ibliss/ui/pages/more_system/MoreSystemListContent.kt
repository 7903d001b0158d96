/*
 * Builds the scrollable list for the "more system" page as a function applied to a LazyListScope:
 * one header item, then one row per entry in the view model's items. Each row shows the entry's
 * icon and label. The voice-prompts entry ends with a switch bound to the shared MoreSystemState,
 * and every other entry ends with a chevron. Tapping a row passes that item to the view model's
 * drawerItemClick, while flipping the switch goes through ToggleVoicePromptsAction.
 */
package com.calrano.ibliss.ui.pages.more_system

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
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
import androidx.navigation.NavHostController
import android.content.Context
import com.calrano.ibliss.R
import com.calrano.ibliss.data.DrawerType
import com.calrano.ibliss.viewmodel.BleViewState
import com.calrano.ibliss.viewmodel.MoreSystemState
import com.calrano.ibliss.viewmodel.MoreSystemViewModel

/**
 * Implementing Function1<LazyListScope, Unit> gives instances the same type as a LazyListScope.()
 * -> Unit content lambda, so one can be passed straight to a lazy list's content parameter.
 */
class MoreSystemListContent(
    private val moreSystemViewModel: MoreSystemViewModel,
    private val navController: NavHostController,
    private val resId: Int,
    private val bleViewState: State<BleViewState>,
    private val context: Context,
    private val moreSystemState: State<MoreSystemState>
) : Function1<LazyListScope, Unit> {
    /**
     * The header is always added first, so the entry at index i in the items block appears at list
     * position i + 1.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item { MoreSystemHeader(navController, resId, bleViewState, context) }
        // The row count is taken from items.size when the content is built, and each row then
        // looks up its entry by that index.
        scope.items(moreSystemViewModel.items.size) { i ->
            val item = moreSystemViewModel.items[i]
            NavigationDrawerItem(
                label = {
                    Row(
                        Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the label all width left after the trailing switch or
                        // chevron, so a long label shrinks instead of pushing that control out of
                        // the row.
                        Text(
                            text = stringResource(item.labelId),
                            modifier = Modifier.weight(1f),
                            color = Color(0xff13161A),
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                        )
                        // Only a VoicePrompts entry gets a switch. Because moreSystemState.value
                        // is read inside this composable, a change to voicePromptsOpen recomposes
                        // the row and moves the switch.
                        if (item.drawerType == DrawerType.VoicePrompts) {
                            // Flipping the switch calls ToggleVoicePromptsAction with the new
                            // checked value, which is separate from the row's onClick handler.
                            Switch(
                                checked = moreSystemState.value.voicePromptsOpen,
                                onCheckedChange = ToggleVoicePromptsAction(moreSystemViewModel),
                                Modifier.align(Alignment.CenterVertically),
                                thumbContent = {},
                                colors = SwitchDefaults.colors(
                                    checkedThumbColor = Color.White,
                                    checkedTrackColor = Color.Black,
                                    checkedBorderColor = Color.Transparent,
                                    uncheckedThumbColor = Color.White,
                                    uncheckedTrackColor = Color(0xff888B8C),
                                    uncheckedBorderColor = Color.Transparent
                                )
                            )
                        } else
                            Icon(
                                Icons.Filled.ChevronRight, "",
                                tint = Color(0xff636566)
                            )
                    }

                },
                selected = false, onClick = { moreSystemViewModel.drawerItemClick(item) },
                icon = { Image(painter = painterResource(item.iconId), contentDescription = "") },
                colors = NavigationDrawerItemDefaults.colors(
                    unselectedContainerColor = Color.White
                )
            )
            // A divider follows every row, including the last one. It is inset 16 dp on each side.
            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = Color(0xffF0F1F2)
            )
        }
    }

}
