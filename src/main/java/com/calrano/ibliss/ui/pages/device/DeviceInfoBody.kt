/*
 * Draws the device information page as a scrolling list of title, earphone name and earphone
 * pictures, with a panel pinned to the bottom-end corner on top of it. Two Orbit view models feed
 * it: the BLE one supplies the connected model name, and the device one supplies the earphone data
 * and the musicFabOpen flag. Power is requested once when the page enters composition. The corner
 * panel has two layouts chosen by musicFabOpen: when the flag is false it shows a music button
 * above a how-to-use badge, and when it is true it shows the badge above MusicControl.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLayoutDirection
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.utils.getSpScale
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.DeviceViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState

@Composable
fun DeviceInfoBody(paddingValues: PaddingValues) {
    // The BLE model comes through a lazy Koin delegate and the device model through
    // koinNavViewModel; both are read below only through their collected state.
    val bleViewModel by lazyKoinViewModel<BleViewModel>()
    val deviceViewModel: DeviceViewModel = koinNavViewModel()
    // These State holders are passed down whole rather than as values, so each child reads the
    // value itself.
    val bleViewState = bleViewModel.collectAsState()
    val deviceState = deviceViewModel.collectAsState()
    val navController = LocalNavController.current
    val layoutDirection = LocalLayoutDirection.current
    // Earphone pictures depend on the connected model
    val leftPic = when (bleViewState.value.model) {
        "iB103" -> R.mipmap.device_earphone_left_ib103
        "iB102" -> R.mipmap.device_earphone_left_ib102
        else -> R.mipmap.device_earphone_left
    }
    // This uses the same mapping as leftPic, so both sides always come from one model family; any
    // other model string falls back to the generic pictures.
    val rightPic = when (bleViewState.value.model) {
        "iB103" -> R.mipmap.device_earphone_right_ib103
        "iB102" -> R.mipmap.device_earphone_right_ib102
        else -> R.mipmap.device_earphone_right
    }
    // The Unit key never changes, so getPower runs when this composable first enters composition
    // and not on recomposition; it runs again only if the page leaves and re-enters composition.
    LaunchedEffect(Unit) { deviceViewModel.getPower() }
    // The Box lets the Column below be aligned to the bottom-end corner over the list, and
    // navigationBarsPadding keeps both clear of the system navigation bar.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .navigationBarsPadding()
    ) {
        // Passing the outer padding as contentPadding keeps the first and last items clear of
        // surrounding bars while still scrolling under them.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = paddingValues,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item { DeviceInfoBodyTopSpacer() }
            item { DeviceInfoBodyAppNameTitle() }
            item { DeviceInfoBodyTitleSpacer() }
            item { DeviceInfoBodyEarphoneName(bleViewState) }
            item { DeviceInfoBodyEarphonesSpacer() }
            item {
                // The earphone row receives the device state, both model-specific pictures and the
                // current layout direction.
                DeviceInfoBodyEarphones(deviceState, leftPic, layoutDirection, rightPic)
            }
        }
        Column(modifier = Modifier.align(Alignment.BottomEnd), horizontalAlignment = Alignment.End) {
            // This full-width 30dp strip calls closeMusicFab on any tap, whether or not the music
            // panel is open.
            Surface(modifier = Modifier
                .fillMaxWidth()
                .height(30.dp)
                .clickable {
                    deviceViewModel.closeMusicFab()
                }) {
                DeviceInfoBodySurfaceContent()
            }
            // The two AnimatedVisibility blocks use opposite conditions, so once an animation
            // settles only one corner layout shows; while the flag changes, both may animate at
            // once.
            AnimatedVisibility(
                visible = !deviceState.value.musicFabOpen,
                modifier = Modifier.padding(bottom = 15.dp),
            ) {
                Column(horizontalAlignment = Alignment.End) {
                    Image(painter = painterResource(id = R.mipmap.device_fab_music),
                        contentDescription = "",
                        modifier = Modifier.clickable {
                            DeviceInfoBodyOpenMusic(deviceViewModel)
                        })
                    Spacer(modifier = Modifier.height(8.5.dp))
                    Box(modifier = Modifier.clickable {
                        DeviceInfoBodyHowToUseClick(navController)
                    }, contentAlignment = Alignment.Center) {
                        Image(
                            painter = painterResource(id = R.mipmap.device_how_to_use_background),
                            contentDescription = ""
                        )
                        Row(
                            modifier = Modifier.width(90.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // The font size is 12 passed through getSpScale together with the
                            // localized label's length, so the size changes with the language.
                            Text(
                                text = stringResource(R.string.text_how_to_use),
                                modifier = Modifier.weight(1f),
                                color = Color(0xFF13161A),
                                fontSize = 12.0.getSpScale(
                                    4,
                                    stringResource(R.string.text_how_to_use).length,
                                    0.65
                                ),
                                fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                                textAlign = TextAlign.Center
                            )
                            Image(
                                painter = painterResource(id = R.mipmap.device_how_to_use_question),
                                contentDescription = ""
                            )
                        }
                    }
                }
            }
            AnimatedVisibility(
                visible = deviceState.value.musicFabOpen
            ) {
                Column(horizontalAlignment = Alignment.End) {
                    Box(modifier = Modifier.clickable {
                        // This badge uses a separate handler from the one in the closed layout, so
                        // taps can be handled differently while music controls are shown.
                        DeviceInfoBodyHowToUseClickWithMusic(navController)
                    }, contentAlignment = Alignment.Center) {
                        Image(
                            painter = painterResource(id = R.mipmap.device_how_to_use_background),
                            contentDescription = ""
                        )
                        Row(
                            modifier = Modifier.width(90.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Text(
                                text = stringResource(R.string.text_how_to_use),
                                modifier = Modifier.weight(1f),
                                color = Color(0xFF13161A),
                                fontSize = 12.0.getSpScale(
                                    4,
                                    stringResource(R.string.text_how_to_use).length,
                                    0.65
                                ),
                                fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                                textAlign = TextAlign.Center
                            )
                            Image(
                                painter = painterResource(id = R.mipmap.device_how_to_use_question),
                                contentDescription = ""
                            )
                        }
                    }
                    // A 30dp gap separates the badge from MusicControl, which takes a plain
                    // Modifier and adds nothing of its own.
                    Spacer(modifier = Modifier.height(30.dp))
                    MusicControl(modifier = Modifier)
                }
            }
            // This bottom spacer lifts both corner layouts 80dp above the Box's bottom edge.
            Spacer(modifier = Modifier.height(80.dp))
        }
    }
}

@Preview
@Composable
fun PreviewDeviceInfoBody() {
    // The preview renders the page inside PreviewInit with zero padding, so there is no outer
    // inset around the list.
    PreviewInit(content = { DeviceInfoBody(PaddingValues()) })
}
