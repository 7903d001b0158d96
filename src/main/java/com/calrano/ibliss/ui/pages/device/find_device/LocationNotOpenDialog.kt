/*
 * Shows a location-permission prompt as a dialog and starts location work once access is granted.
 * The confirm button asks for fine and coarse location together. The result callback first calls
 * toggleLocationPermissionNotOpen() on the shared view model. It then calls stream() and
 * startLocation() only if no permission in the result was denied. Dismissing the dialog calls the
 * same toggle method without making any request.
 */
package com.calrano.ibliss.ui.pages.device.find_device

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.viewmodel.FindDeviceViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel

@Composable
fun LocationNotOpenDialog() {
    // The view model comes from Koin for the current navigation back-stack entry, so the dialog
    // works on the same instance as other composables on that entry.
    val vm : FindDeviceViewModel = koinNavViewModel()
    // The launcher is remembered across recompositions, so a result that arrives later still
    // reaches this callback.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        // Closed only once the result is in: closing disposes this launcher.
        vm.toggleLocationPermissionNotOpen()
        // Only denied entries are copied here. For example, {FINE=false, COARSE=true} leaves just
        // FINE, and neither stream nor location is started.
        val badPermission = mutableMapOf<String, Boolean>()
        result.forEach {
            if (it.value == false) {
                badPermission[it.key] = it.value
            }
        }

        // An empty result map also passes this check, since nothing in it is marked false.
        if (badPermission.isEmpty()) {
            // stream() runs before startLocation(), and both run only when every requested
            // permission came back granted.
            vm.stream()
            vm.startLocation()
        }
    }


    // Dismissing the dialog calls the same view model method as the permission result, but no
    // request is made.
    AlertDialog(
        onDismissRequest = { vm.toggleLocationPermissionNotOpen() }
    )
    {
        Surface(
            shape = RoundedCornerShape(10.dp),
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(26.5.dp))
                Image(
                    painter = painterResource(id = R.mipmap.theme_custom_pic_max),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.height(21.5.dp))

                Text(
                    text = stringResource(R.string.tips_auth_location),
                    modifier = Modifier.padding(horizontal = 33.5.dp),
                    color = Color(0xFF13161A),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(22.dp))

                Divider(
                    thickness = 0.5.dp, color = Color(0xFFF0F1F2),
                )
                // Both permissions are requested on every tap, whatever is already granted. The
                // system decides whether a prompt actually appears.
                TextButton(
                    onClick = {
                        permissionLauncher.launch(
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                        )
                    },
                    content = {
                        Text(
                            text =stringResource(id = R.string.text_determine),
                            color = Color(0xFF00D100),
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.pingfang_medium))
                        )
                    }
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewLocationNotOpenDialogDialog() {
    PreviewInit {
        LocationNotOpenDialog()
    }
}
