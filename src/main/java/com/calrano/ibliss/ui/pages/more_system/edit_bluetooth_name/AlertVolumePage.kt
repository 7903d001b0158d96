/*
 * Shows the alert-volume settings screen: a top app bar with a title and a back chevron, over a
 * lazy list. The list starts with a volume-sync row, and AlertVolumeItems adds the remaining
 * entries after it. One view model, scoped to the navigation entry, feeds both parts. Its Orbit
 * state is read as Compose State, so the switch shows whatever volumeSync the state holds. Taps
 * are sent to the view model rather than changing local state.
 */
package com.calrano.ibliss.ui.pages.more_system.edit_bluetooth_name

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.R
import com.calrano.ibliss.utils.debouncedClickable
import com.calrano.ibliss.viewmodel.AlertVolumeViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState

/**
 * The volume-sync switch, then the alert-volume slider section.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlertVolumePage() {
    // Comes from a composition local, so an ancestor must provide the controller that the back
    // chevron pops.
    val navController = LocalNavController.current
    // koinNavViewModel ties the instance to the current back-stack entry, so recompositions reuse
    // it. The same object is handed to AlertVolumeItems, so the switch and the items share one
    // state.
    val alertVolumeViewModel = koinNavViewModel<AlertVolumeViewModel>()
    // Orbit's collectAsState exposes the container state as Compose State; each read of value
    // below recomposes on change.
    val alertVolumeState = alertVolumeViewModel.collectAsState()
    // The Scaffold's padding is passed on as contentPadding, so the first row starts below the top
    // bar instead of under it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.text_alert_volume), fontSize = 16.sp) },
                navigationIcon = {
                    Icon(
                        Icons.Filled.ChevronLeft,
                        contentDescription = "",
                        modifier = Modifier
                            .width(30.dp)
                            .height(30.dp)
                            .debouncedClickable(true, { navController.popBackStack() }),
                        tint = Color(0xFF13161A)
                    )
                }
            )
        }
    ) { paddingValues ->
        LazyColumn(contentPadding = paddingValues) {
            // The sync row is one fixed item placed ahead of the items AlertVolumeItems adds.
            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 15.5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon keeps its own size, and the 12 dp spacer separates it from the
                    // label.
                    Image(painter = painterResource(R.mipmap.volume_sync), contentDescription = "")
                    Spacer(modifier = Modifier.width(12.dp))
                    // weight(1f) lets the label take all leftover width, which pushes the Switch
                    // to the right edge.
                    Text(
                        text = stringResource(R.string.text_volume_sync),
                        modifier = Modifier.weight(1f),
                        color = Color(0xFF13161A),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.pingfang_medium))
                    )
                    // The new checked value is ignored and the view model just toggles. The switch
                    // moves only when volumeSync in the state changes. An empty thumbContent gives
                    // Material3's larger thumb in both states without drawing an icon.
                    Switch(
                        checked = alertVolumeState.value.volumeSync,
                        onCheckedChange = { alertVolumeViewModel.toggleVolumeSync() },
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
                }
            }
            // Called in the LazyColumn builder rather than inside item, so it adds its own entries
            // after the sync row.
            AlertVolumeItems(alertVolumeState = alertVolumeState, alertVolumeViewModel = alertVolumeViewModel)
        }
    }
}
