/*
 * Wraps the head picture row as one lazy list entry, drawn as an unselected white drawer item
 * followed by a thin inset divider.
 */
package com.calrano.ibliss.ui.pages.mine.person_center

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import com.calrano.ibliss.model.UserRepository
import com.calrano.ibliss.viewmodel.PersonalCenterViewModel

class UserInfoItem(
    private val personalCenterViewModel: PersonalCenterViewModel,
    private val userRepository: UserRepository,
    private val imgLoader: ImageLoader,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // The drawer item's own onClick is the no-op EmptyAction, so taps are handled only by the
        // clickable row inside the label. Because selected is fixed to false, only the white
        // unselected container color applies.
        NavigationDrawerItem(
            label = {
                HeadPicRow(personalCenterViewModel, userRepository, imgLoader)()
            },
            selected = false,
            onClick = EmptyAction,
            colors = NavigationDrawerItemDefaults.colors(
                unselectedContainerColor = Color.White,
            )
        )
        // The divider is inset 16 dp on both sides and is 0.5 dp thick.
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp),
            thickness = 0.5.dp,
            color = Color(0xFFF0F1F2)
        )
    }
}
