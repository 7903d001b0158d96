/*
 * Builds the find-device screen from two Orbit states: the shared BLE view model and a
 * FindDeviceViewModel scoped to the navigation entry. On first composition it checks location
 * permissions, and either raises the model's permission-dialog flag or requests both permissions.
 * The permission result then starts the model's stream and startLocation calls. The body stacks a
 * map above one of two bottom sections chosen by isMapFinding. The button's look depends on
 * whether the BLE state is CONNECTED. Dialog and map-select overlays are composed only while their
 * model flags are set.
 */
package com.calrano.ibliss.ui.pages.device.find_device

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.R
import com.calrano.ibliss.data.BleState
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.FindDeviceViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FindDevicePage() {
    // The nav controller comes from a composition local, so the page depends on its caller
    // providing one; it is only passed on to the navigation icon.
    val navController = LocalNavController.current
    // The view model is read through a property delegate, so the instance is resolved when the
    // next line first reads it.
    val bleViewModel: BleViewModel by lazyKoinViewModel()
    // The returned State is read through .value below, so any BLE state change recomposes the
    // parts that read it, such as the button choice.
    val bleState = bleViewModel.collectAsState()
    // The model is scoped to the current navigation back stack entry.
    val model: FindDeviceViewModel = koinNavViewModel()

    val findDeviceState = model.collectAsState()

    val context = LocalContext.current

    // The launcher is registered during composition, so it exists before the effect below can call
    // launch. The callback runs stream and then startLocation whatever the user granted, because
    // the result is not read.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        // 处理对话框的结果
        model.stream()
        model.startLocation()
    }
    // Keyed on Unit, so the check runs once when the page enters composition and not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // True only when neither fine nor coarse location is granted; one granted permission is
        // enough to take the else branch.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // This branch launches no request, so stream and startLocation are not started from
            // here.
            model.toggleLocationPermissionNotOpen()
        } else {
            // Both permissions are requested in one call, and the launcher's callback above
            // receives the combined answer.
            launcher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )
            )
        }
    }

    // 显示权限对话框
    if (findDeviceState.value.locationPermissionNotOpenDialog) {
        // The dialog is composed before the Scaffold and stays while the model keeps
        // locationPermissionNotOpenDialog set.
        LocationNotOpenDialog()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        "",
                    )
                },
                navigationIcon = {
                    FindDeviceNavigationIcon(navController = navController)
                },
                // The map icon switches between the ring button and the list of stored places.
                actions = {
                    IconButton(onClick = FindDeviceToggleMapAction(model)) {
                        Image(painter = painterResource(id = R.mipmap.find_by_map), contentDescription = "")
                    }
                }
            )
        }
    ) { contentPadding ->
        Box(modifier = Modifier.padding(contentPadding)) {
            Column {
                // The isGoogle flag picks which map composable fills the top of the column.
                if (findDeviceState.value.isGoogle) {
                    // weight(1f) lets the map take whatever height the bottom section leaves.
                    GoogleMapView(modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f))
                } else {
                    AMapView(modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f))
                }
                // When isMapFinding is set, the column shows the device list; otherwise it shows
                // the note and the action button.
                if (findDeviceState.value.isMapFinding) {
                    Spacer(modifier = Modifier.height(21.5.dp))
                    Text(
                        stringResource(R.string.title_my_device),
                        modifier = Modifier.padding(
                            start = 16.dp,
                            end = 16.dp,
                        ),
                        color = Color(0XFF13161A),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.pingfang_bold)),
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The fixed 120dp height bounds the list, so longer content scrolls inside it
                    // instead of pushing against the map.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(120.dp)
                    ) {
                        // Called inside the LazyColumn's scope, so it adds list items rather than
                        // composing directly. It gets the whole state holder plus the model for
                        // its actions.
                        findDeviceListContent(
                            findDeviceState,
                            model,
                        )
                    }
                } else {
                    Spacer(modifier = Modifier.height(35.5.dp))
                    Text(

                        stringResource(R.string.text_find_note),
                        modifier = Modifier.padding(
                            start = 30.dp,
                            end = 30.dp,
                        ),
                        color = Color(0XFF13161A),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                        textAlign = TextAlign.Center
                    )

                    Row(
                        modifier = Modifier.padding(
                            start = 39.5.dp,
                            end = 39.5.dp,
                            top = 29.5.dp,
                            bottom = 29.5.dp,
                        ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Both branches give the button the same toggleRinging(model) click
                        // handler; only the container colour and the inner content differ with the
                        // connection state.
                        if (bleState.value.bleState == BleState.CONNECTED) {
                            ElevatedButton(
                                onClick = { toggleRinging(model) },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(50.dp),
                                shape = RoundedCornerShape(10.dp),
                                colors = ButtonDefaults.elevatedButtonColors(
                                    containerColor = Color(0XFF13161A),
                                    contentColor = Color.White
                                )
                            ) {
                                findDeviceConnectedContent(findDeviceState)
                            }
                        } else {
                            // Any BLE state other than CONNECTED, including intermediate ones,
                            // uses the light grey container.
                            ElevatedButton(
                                onClick = { toggleRinging(model) },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(50.dp),
                                shape = RoundedCornerShape(10.dp),
                                colors = ButtonDefaults.elevatedButtonColors(
                                    containerColor = Color(0XFFEAECED),
                                    contentColor = Color.White
                                )
                            ) {
                                findDeviceNoDeviceContent()
                            }
                        }
                    }
                }
            }
        }
    }
    // MapSelect is composed after the Scaffold, so it is emitted last and only while isMapSelect
    // is set.
    if (findDeviceState.value.isMapSelect) {
        MapSelect()
    }
}

/**
 * The preview runs the full page inside PreviewInit, so it goes through the same view-model
 * lookups and permission effect as the real screen.
 */
@Preview(showSystemUi = true, showBackground = false)
@Composable
fun PreviewFindDevicePage() = PreviewInit {
    FindDevicePage()
}
