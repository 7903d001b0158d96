/*
 * Draws the app's bottom navigation bar from IndexTabViewModel. Each label becomes a tab, and the
 * selected tab comes from the collected Orbit state. A tap asks the view model to select that
 * index, and the next state then shows the change.
 */
package com.calrano.ibliss.ui.pages.index_tab

import androidx.compose.foundation.Image
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.viewmodel.IndexTabViewModel
import org.orbitmvi.orbit.compose.collectAsState

/** The Device / Voice / Mine tabs; a tap selects its tab in IndexTabViewModel. */
@Composable
fun BottomBar() {
    val indexTabViewModel by lazyKoinViewModel<IndexTabViewModel>()
    val state by indexTabViewModel.collectAsState()
    NavigationBar(containerColor = Color.White) {
        // labels, selectedPics and defPics are read at the same index, so they must have equal
        // lengths or a lookup goes out of range.
        indexTabViewModel.labels.forEachIndexed { index, label ->
            val selected = state.selectedTab == index
            // The indicator colour is transparent, so selection shows only through the icon swap.
            NavigationBarItem(
                selected = selected,
                onClick = { indexTabViewModel.selectTab(index) },
                icon = {
                    val pic = if (selected) indexTabViewModel.selectedPics[index] else indexTabViewModel.defPics[index]
                    Image(painterResource(pic), contentDescription = null)
                },
                label = { Text(stringResource(label)) },
                colors = NavigationBarItemDefaults.colors(indicatorColor = Color.Transparent)
            )
        }
    }
}
