/*
 * Renders one tappable tile in a lazy grid on the popup theme page. The tile is a rounded, light
 * grey Surface of fixed height with no content. Tapping it runs PopupThemePicClickAction, which
 * reads the picture count from the shared state and either launches the permission request or
 * toggles the limit dialog.
 */
package com.calrano.ibliss.ui.pages.mine.popup_theme

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.calrano.ibliss.viewmodel.PopupCustomState
import com.calrano.ibliss.viewmodel.PopupCustomViewModel

class PopupThemePicGridItem(
    private val popupCustomState: State<PopupCustomState>,
    private val launcherImage: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val popupCustomViewModel: PopupCustomViewModel
) {

    /**
     * The click action captures the State object rather than a copy of its value, so the picture
     * count is read at tap time.
     */
    @Composable
    operator fun invoke(itemScope: LazyGridItemScope) {

        // Padding comes before height and clickable, so the 5.5 dp margin sits outside the
        // clickable 150 dp area, and the tile takes 161 dp in height.
        Surface(
            modifier = Modifier
                .padding(5.5.dp)
                .height(150.dp)
                .clickable(onClick = PopupThemePicClickAction(popupCustomState, launcherImage, popupCustomViewModel)),
            shape = RoundedCornerShape(10.dp),
            color = Color(0xFFF5F6F7)
        ){

        }
    }
}
