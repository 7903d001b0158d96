/*
 * Shows a screen with a back button and two tappable rows, each of which calls a toggle method on
 * BluetoothSystemViewModel. BluetoothSystemPage reads the view model's state through Orbit's
 * collectAsState, so each new state recomposes the page. When disconnectDialog or repairDialog is
 * true, the matching dialog composable is emitted ahead of the Scaffold. The top bar's chevron
 * pops the navigation back stack, and the list body holds the disconnect row and the repair row
 * between three dividers. PreviewBluetoothSystemPage renders the page inside PreviewInit for the
 * IDE preview.
 */
package com.calrano.ibliss.ui.pages.more_system.bluetooth_system

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.viewmodel.BluetoothSystemViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BluetoothSystemPage() {
    // Read from the composition local, so an ancestor must provide a controller; the back icon
    // uses it to leave this screen.
    val navController = LocalNavController.current
    // Koin resolves the view model against the current navigation entry, so it follows this
    // destination's lifetime rather than this composition's.
    val model = koinNavViewModel<BluetoothSystemViewModel>()
    // Delegated with by, so every read of state tracks the Orbit state and a new state triggers
    // recomposition.
    val state by model.collectAsState()
    // Both checks run on every recomposition, so each dialog is emitted only while its flag is
    // true, and both are emitted if both flags are set.
    if (state.disconnectDialog) DisconnectDialog()
    if (state.repairDialog) RepairDialog()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.text_bluetooth_system), fontSize = 16.sp) },
                navigationIcon = {
                    Icon(Icons.Default.ChevronLeft,
                        contentDescription = "",
                        modifier = Modifier
                            .width(30.dp)
                            .height(30.dp)
                            .clickable { navController.popBackStack() },
                        tint = Color(0xFF13161A))
                }
            )
        }
    ) { paddingValues ->
        LazyColumn(contentPadding = paddingValues) {
            // The dividers here and below give each row a line above and beneath it.
            item { Divider(color = Color(0xFFF1F2F3)) }
            item {
                // Padding comes before clickable in the chain, so the tap target and ripple sit
                // inside the 16 by 22.5 dp inset rather than covering the whole padded row.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 22.5.dp)
                        .fillMaxWidth()
                        .clickable { model.toggleDisconnectDialog() },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // SpaceBetween pushes this label to the start of the row and the chevron to
                    // the end.
                    Text(
                        stringResource(R.string.text_system_disconnect),
                        color = Color(0xFF13161A),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.pingfang_medium))
                    )
                    // The chevron has no click handler of its own, so taps on it fall through to
                    // the row's clickable.
                    Icon(
                        Icons.Default.ChevronRight,
                        contentDescription = "",
                        modifier = Modifier.width(24.dp).height(24.dp),
                        tint = Color(0xFF888B8C)
                    )
                }
            }
            item { Divider(color = Color(0xFFF1F2F3)) }
            item {
                // This row has the same layout as the disconnect row; only the label and the
                // toggle method it calls differ.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 22.5.dp)
                        .fillMaxWidth()
                        .clickable { model.toggleRepairDialog() },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        stringResource(R.string.text_system_repair),
                        color = Color(0xFF13161A),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.pingfang_medium))
                    )
                    Icon(
                        Icons.Default.ChevronRight,
                        contentDescription = "",
                        modifier = Modifier.width(24.dp).height(24.dp),
                        tint = Color(0xFF888B8C)
                    )
                }
            }
            item { Divider(color = Color(0xFFF1F2F3)) }
        }
    }
}

@Preview
@Composable
fun PreviewBluetoothSystemPage() {
    // The page is wrapped in PreviewInit because it reads LocalNavController and a Koin view model
    // when it composes.
    PreviewInit { BluetoothSystemPage() }
}
