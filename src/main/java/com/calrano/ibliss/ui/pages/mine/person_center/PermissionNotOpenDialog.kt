/*
 * Shows a modal dialog telling the user the camera permission is not granted, with an
 * illustration, a centred message and one button. Pressing the button requests CAMERA through a
 * multiple-permission launcher. When the result returns, the view model's togglePermissionNotOpen
 * runs first, and selectImageFromCamera runs only if no requested permission was denied.
 * Dismissing the dialog calls the same toggle without asking for anything. By default the view
 * model comes from Koin's navigation-scoped lookup.
 */
package com.calrano.ibliss.ui.pages.mine.person_center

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
import androidx.compose.ui.layout.ContentScale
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
import com.calrano.ibliss.viewmodel.PersonalCenterViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel

/**
 * 用户没打开权限弹窗
 *
 */
@Composable
fun PermissionNotOpenDialog(model: PersonalCenterViewModel = koinNavViewModel()) {
    // The launcher is remembered across recompositions, and its result maps each requested
    // permission string to whether it was granted.
    val launcherCamera = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = {
            // Closed only once the result is in: closing disposes this launcher.
            model.togglePermissionNotOpen()
            val filter = it.filter { !it.value }
            if (filter.isEmpty()) {
                // The filter keeps only denied entries, so an empty list means every permission
                // was granted: {CAMERA=true} opens the camera, while {CAMERA=false} leaves one
                // entry and stops after the toggle. An empty result map also passes this check.
                model.selectImageFromCamera()
            }
        })

    // A back press or a tap outside only toggles the flag; no permission request is made on that
    // path.
    AlertDialog(onDismissRequest = { model.togglePermissionNotOpen() }) {
        Surface(shape = RoundedCornerShape(10.dp)) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(modifier = Modifier.height(24.dp))
                // FillWidth scales the picture to the column's width and keeps its aspect ratio,
                // so its height follows the image.
                Image(
                    painter = painterResource(id = R.mipmap.device_music_not_open),
                    contentDescription = "",
                    contentScale = ContentScale.FillWidth
                )
                Spacer(modifier = Modifier.height(21.5.dp))
                Text(
                    stringResource(id = R.string.tips_auth_camera),
                    modifier = Modifier.padding(horizontal = 33.5.dp),
                    color = Color(0xFF13161A),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(18.5.dp))
                // The hairline divider separates the message from the single action button below
                // it.
                Divider(thickness = 0.5.dp, color = Color(0xFFF0F1F2))
                // Asks for the camera permission. The launcher callback above closes the dialog
                // and opens the camera, once the result arrives.
                TextButton(onClick = {
                    launcherCamera.launch(arrayOf(Manifest.permission.CAMERA))
                }, content = PermissionNotOpenButtonLabel)
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewPermissionNotOpenDialog() {
    PreviewInit {
        // The dialog is built with its default argument, so the view model is resolved through
        // Koin here as well.
        PermissionNotOpenDialog()
    }
}
