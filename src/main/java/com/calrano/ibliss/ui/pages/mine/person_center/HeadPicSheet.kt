/*
 * Shows a bottom sheet for changing the profile picture, driven by the personal-center view model.
 * HeadPicSheet reads the view model's state and shows the sheet while editHeadPic is set, and
 * dismissing it calls toggleEditHeadPic. The content offers three rows: take a photo, pick from
 * the gallery, and cancel. Each row asks the view model to act and then calls toggleEditHeadPic,
 * the same call used on dismiss. The camera row goes through a permission launcher whose callback
 * starts the camera only when no requested permission was refused.
 */
package com.calrano.ibliss.ui.pages.mine.person_center

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.BottomSheetDialog
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.viewmodel.PersonalCenterViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState

@Composable
fun HeadPicSheet() {
    val model: PersonalCenterViewModel = koinNavViewModel()
    // collectAsState subscribes to the Orbit container, so the sheet recomposes whenever
    // editHeadPic changes.
    val state by model.collectAsState()

    BottomSheetDialog(
        show = state.editHeadPic,
        onDismiss = { model.toggleEditHeadPic() },
    ) {
        HeadPicSheetContent()
    }
}

@Composable
fun HeadPicSheetContent() {
    // The content resolves the view model through Koin itself rather than receiving it from
    // HeadPicSheet.
    val model = koinNavViewModel<PersonalCenterViewModel>()
    val context = LocalContext.current
    // The launcher's result is a map from each requested permission name to whether it was
    // granted.
    val launcherCamera = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions())
    {
        // Only refused entries are kept, and the camera opens only when none remain. Example:
        // {CAMERA=true} filters to {}, so selectImageFromCamera runs. {CAMERA=false} leaves one
        // entry, so nothing happens. An empty result map also passes this check.
        if (it.filterValues { state -> !state }.isEmpty()) {
            model.selectImageFromCamera()
        }
    }

    Column(
        modifier = Modifier.padding(horizontal = 19.5.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Surface(
            shape = RoundedCornerShape(20.dp)
        ) {
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Spacer(modifier = Modifier.height(21.5.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.text_head_pic_system),
                        color = Color(0xFF13161A),
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.pingfang_bold))
                    )
                }

                Spacer(modifier = Modifier.height(24.dp))

                Divider(thickness = 0.5.dp, color = Color(0xFFF0F1F2))

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(55.dp)
                        .clickable {
                            // The request is launched only when the camera permission is already
                            // granted. Otherwise the view model is told the permission is not
                            // open, and no request is made.
                            if (ContextCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.CAMERA
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                launcherCamera.launch(arrayOf(Manifest.permission.CAMERA))
                            } else {
                                model.togglePermissionNotOpen()
                            }
                            // This runs on both branches, right after the launch or the notice, so
                            // the sheet is toggled whether or not the camera starts.
                            model.toggleEditHeadPic()
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.text_take_photo),
                        color = Color(0xFF13161A),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.pingfang_medium))
                    )
                }

                Divider(thickness = 0.5.dp, color = Color(0xFFF0F1F2))

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(55.dp)
                        .clickable {
                            // No permission check is done for the gallery. The view model is asked
                            // to pick an image, and the sheet is toggled straight after.
                            model.selectImageFromGallery()
                            model.toggleEditHeadPic()
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.text_select_photo),
                        color = Color(0xFF13161A),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.pingfang_medium))
                    )
                }

                Divider(thickness = 0.5.dp, color = Color(0xFFF0F1F2))

                // Cancel only toggles the flag, just as dismissing the sheet does. Its label comes
                // from HeadPicSheetParts.
                TextButton(
                    onClick = { model.toggleEditHeadPic() },
                    modifier = Modifier.height(55.dp),
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = Color(0xFF13161A)
                    ),
                    content = HeadPicSheetParts.cancelLabel
                )
            }
        }

        // This leaves a 48 dp gap below the rounded card inside the sheet.
        Spacer(modifier = Modifier.height(48.dp))
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewHeadPicSheetContent() {
    // The content is wrapped in PreviewInit for the design-time preview.
    PreviewInit {
        HeadPicSheetContent()
    }
}
