/*
 * Builds the Mine page list as a LazyListScope block that the caller hands to a lazy list, instead
 * of composing it directly. It emits MinePageHeaderItem, then one drawer-style row and a divider
 * for each MineViewModel.items entry, then minePageSpacer. Each row reads its label and icon from
 * its entry. The AutoPopup row takes its checked state from PopupRepository and sends changes
 * through MinePageAutoPopupToggle, so the switch follows the repository's value.
 */
package com.calrano.ibliss.ui.pages.mine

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
import coil.ImageLoader
import com.calrano.ibliss.R
import com.calrano.ibliss.data.MineDrawerType
import com.calrano.ibliss.model.PopupRepository
import com.calrano.ibliss.viewmodel.MineViewModel

/**
 * The Mine list: the header, then one row per MineViewModel.items entry. Every row goes to
 * drawerItemClick; the AutoPopup row shows a switch bound to PopupRepository.autoPopUp.
 */
fun minePageItems(
    model: MineViewModel,
    loader: ImageLoader,
    controller: NavHostController,
    popupRepository: PopupRepository
): LazyListScope.() -> Unit = {
    item { MinePageHeaderItem(model, loader, controller) }
    items(model.items.size) { i ->
        val item = model.items[i]
        // selected is always false, so no row ever shows the selected style, and the whole row,
        // the AutoPopup one included, is clickable.
        NavigationDrawerItem(
            label = {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the label all the width left over, pushing the switch or
                    // chevron to the end of the row.
                    Text(
                        text = stringResource(item.labelId),
                        modifier = Modifier.weight(1f),
                        color = Color(0xff13161A),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    )
                    // Only the AutoPopup entry gets a switch; every other drawer type shows a
                    // chevron.
                    if (item.drawerType == MineDrawerType.AutoPopup) {
                        // checked is read from popupRepository.autoPopUp.value during composition,
                        // so the switch only moves when that value changes.
                        // MinePageAutoPopupToggle(model) builds the change handler.
                        Switch(
                            checked = popupRepository.autoPopUp.value,
                            onCheckedChange = MinePageAutoPopupToggle(model),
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
                        Icon(Icons.Filled.ChevronRight, "", tint = Color(0xff636566))
                }
            },
            selected = false, onClick = { model.drawerItemClick(item) },
            icon = { Image(painter = painterResource(item.iconId), contentDescription = "") },
            colors = NavigationDrawerItemDefaults.colors(unselectedContainerColor = Color.White)
        )
        // A divider follows every row, the last one included, inset 16dp on each side.
        Divider(modifier = Modifier.padding(horizontal = 16.dp), color = Color(0xffF0F1F2))
    }
    item(content = minePageSpacer)
}
