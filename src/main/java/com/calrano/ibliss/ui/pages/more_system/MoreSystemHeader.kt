/*
 * Builds the header at the top of the more-system list as one centred column. A top row holds a
 * back chevron on the left and the 24 dp circle from MoreSystemPageParts on the right. Below it
 * are the device picture given by resId and a tappable row with the name read from bleViewState
 * and an edit icon. Both clicks go to action objects built here from the passed navController,
 * bleViewState and context. This composable keeps no state of its own.
 */
package com.calrano.ibliss.ui.pages.more_system

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.calrano.ibliss.R
import com.calrano.ibliss.viewmodel.BleViewState

/**
 * The list's first entry: back, the earphone picture for its model and its name, which opens the
 * rename page while connected.
 */
@Composable
fun MoreSystemHeader(
    navController: NavHostController,
    resId: Int,
    bleViewState: State<BleViewState>,
    context: Context,
) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // SpaceBetween with exactly two children pins the chevron to the left edge and the circle
        // to the right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // clickable comes after size, so the tappable area is the full 30 dp icon square.
            Icon(
                Icons.Filled.ChevronLeft, "",
                modifier = Modifier
                    .size(30.dp)
                    .clickable(onClick = PopBackStackAction(navController)),
                tint = Color(0xFF13161A)
            )
            // The circle only balances the chevron on the right side of the row.
            MoreSystemPageParts.headerCircle()
        }
        // Only the height is fixed at 160 dp, so every model's picture takes the same vertical
        // space.
        Image(painter = painterResource(resId), contentDescription = "", modifier = Modifier.height(160.dp))
        // padding comes before clickable, so the 16 dp above and below the name is not part of the
        // tap area.
        Row(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .clickable(onClick = ConnectedNameAction(bleViewState, navController, context)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Reading bleViewState.value during composition makes this text recompose whenever the
            // view state emits a new name.
            Text(
                text = bleViewState.value.bleName,
                color = Color(0xFF13161A),
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.pingfang_bold))
            )
            Spacer(modifier = Modifier.width(6.dp))
            Icon(Icons.Filled.Edit, "", modifier = Modifier.size(18.dp), tint = Color(0xFF636566))
        }
    }
}
