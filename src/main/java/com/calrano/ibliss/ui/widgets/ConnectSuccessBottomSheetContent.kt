/*
 * Shows the connect-success sheet's content: a 150dp banner with the two ears' batteries laid over
 * it, and two buttons below. The banner draws a custom picture from a path through the given Coil
 * ImageLoader when the popup repository holds one, and the theme's banner resource otherwise. Both
 * buttons close the sheet through the tab view model's toggle; the more-settings button then also
 * navigates to its page. EarPower turns each side's power into a text value and a filled bar.
 */
package com.calrano.ibliss.ui.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.NavPage
import com.calrano.ibliss.R
import com.calrano.ibliss.data.ThemeItem
import com.calrano.ibliss.model.PopupRepository
import com.calrano.ibliss.viewmodel.BleViewState
import com.calrano.ibliss.viewmodel.DeviceState
import com.calrano.ibliss.viewmodel.IndexTabViewModel
import kotlin.math.max

/**
 * The connect-success sheet's content (the views of connect_success_dialog): the chosen theme,
 * the custom picture when one is set, with each ear's icon, battery value and bar over it, then
 * the more-settings and complete buttons, which both close the sheet.
 */
@Composable
fun ConnectSuccessBottomSheetContent(
    popupRepository: PopupRepository,
    imageLoader: ImageLoader,
    themeResource: ThemeItem,
    bleState: BleViewState,
    deviceState: DeviceState,
    leftResId: Int,
    rightResId: Int,
    indexTabViewModel: IndexTabViewModel
) {
    // Read during composition so the click lambda below can navigate with it.
    val navController = LocalNavController.current
    // A non-null path takes the place of the theme banner in both the picture and its description.
    val customThemePath = popupRepository.customThemePath.value
    Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = stringResource(R.string.tips_connect_success), fontSize = 18.sp, color = Color.Black)
        Spacer(modifier = Modifier.height(10.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
                .clip(RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The content description follows the same choice as the painter, so it names either
            // the custom picture or the theme's banner label. Crop fills the whole clipped box
            // without leaving empty bands.
            Image(
                painter = if (customThemePath != null) rememberAsyncImagePainter(customThemePath, imageLoader)
                else painterResource(themeResource.bannerId),
                contentDescription = stringResource(if (customThemePath != null) R.string.text_custom else themeResource.bannerLabelId),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // The Box centres its children, so the ear row sits over the middle of the banner.
            Row(verticalAlignment = Alignment.CenterVertically) {
                EarPower(leftResId, deviceState.leftPower)
                Spacer(modifier = Modifier.width(30.dp))
                EarPower(rightResId, deviceState.rightPower)
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Clip and background come before clickable, so the touch ripple keeps the rounded shape;
        // padding comes after, so the 12dp margin is part of the tap area.
        Text(
            text = stringResource(R.string.text_more_system),
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFFF0F1F2))
                .clickable {
                    // The toggle runs before navigate, and NavPage's name is used as the route
                    // string.
                    indexTabViewModel.toggleConnectSuccessBottomSheet()
                    navController.navigate(NavPage.MoreSystemPage.name)
                }
                .padding(12.dp),
            textAlign = TextAlign.Center,
            color = Color.Black
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The complete button only toggles the sheet off and goes nowhere.
        Text(
            text = stringResource(R.string.text_complete),
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFF13161A))
                .clickable { indexTabViewModel.toggleConnectSuccessBottomSheet() }
                .padding(12.dp),
            textAlign = TextAlign.Center,
            color = Color.White
        )
    }
}

/**
 * An ear's icon with its battery as a value and a 60dp bar; an unknown power (-1) shows as 0.
 */
@Composable
private fun EarPower(resId: Int, power: Int) {
    // Power values below zero are drawn as 0% in both the text and the bar.
    val percent = max(power, 0)
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The icon has an empty description; the value next to it carries the information.
        Image(painterResource(resId), "", Modifier.size(48.dp))
        Column {
            Text(text = "$percent%", color = Color.Black)
            Box(
                modifier = Modifier
                    .width(60.dp)
                    .height(6.dp)
                    .clip(RoundedCornerShape(3.dp))
                    .background(Color(0xFFD9DBDC))
            ) {
                // The inner bar's width is a share of the 60dp track: 80 gives 0.8, a 48dp green
                // fill.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(percent / 100f)
                        .background(Color(0xFF1EDF9A))
                )
            }
        }
    }
}
