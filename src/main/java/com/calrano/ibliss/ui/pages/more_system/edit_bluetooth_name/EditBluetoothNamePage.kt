/*
 * Shows a screen for renaming the Bluetooth device. The current name comes from BleViewModel, and
 * the draft name being edited lives in EditBluetoothNameViewModel. On first composition the draft
 * is seeded from the current name. After that, the text field and its clear icon rewrite the
 * draft. The Save button compares the draft with the current name, checks its length, sends it
 * through changeBleName and pops the screen. The back arrow leaves without sending anything.
 */
package com.calrano.ibliss.ui.pages.more_system.edit_bluetooth_name

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import com.calrano.ibliss.utils.debouncedClickable
import com.calrano.ibliss.viewmodel.BleViewModel
import com.calrano.ibliss.viewmodel.EditBluetoothNameViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState

@Composable
fun EditBluetoothNamePage() {
    val bleViewModel: BleViewModel by lazyKoinViewModel()
    val navController = LocalNavController.current
    // The draft name is held in a view model obtained through koinNavViewModel, so it is tied to
    // this navigation destination rather than to BleViewModel.
    val vm = koinNavViewModel<EditBluetoothNameViewModel>()
    val bleViewState = bleViewModel.collectAsState()
    val state = vm.collectAsState()
    // The Unit key makes this effect run once, on first composition. Recompositions therefore
    // never overwrite what the user has typed. If bleName changes while the screen is open, the
    // draft is not re-seeded.
    LaunchedEffect(Unit) {
        vm.changeName(bleViewState.value.bleName)
    }

    val context = LocalContext.current
    // Saving is only possible for a non-empty name that differs from the current one
    val canSaved = state.value.name != "" && state.value.name != bleViewState.value.bleName
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            stringResource(id = R.string.text_edit_bluetooth_name),
                            textAlign = TextAlign.Center,
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.pingfang_bold))
                        )
                        // The Row arranges its children toward the end. This fixed gap and the
                        // 16dp spacer after the button set the title's distance from Save and
                        // Save's distance from the right edge.
                        Spacer(modifier = Modifier.width(58.dp))
                        // The button is never disabled. When canSaved is false, only its colours
                        // change to grey and onClick does nothing.
                        ElevatedButton(
                            onClick = {
                                if (canSaved) {
                                    // The length check uses String.length, which counts UTF-16
                                    // chars. A 10-char name passes, but an 11-char name shows the
                                    // toast and saves nothing. The field itself accepts any
                                    // length, so this is the only place the limit is enforced.
                                    if(state.value.name.length>10){
                                        Toast.makeText(context,R.string.tips_str_length_limit, Toast.LENGTH_SHORT).show()
                                        // The labelled return leaves only the onClick lambda. The
                                        // user stays on the page with the draft unchanged.
                                        return@ElevatedButton
                                    }
                                    // The new name is handed to BleViewModel before the screen is
                                    // popped. The page does not wait for any result from the
                                    // rename.
                                    bleViewModel.changeBleName(state.value.name)
                                    navController.popBackStack()
                                }
                            },
                            contentPadding = PaddingValues(horizontal = 17.5.dp, vertical = 0.dp),
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.elevatedButtonColors(
                                containerColor = Color(if (canSaved) 0xFF13161A else 0xFFEAECED),
                                contentColor = Color(if (canSaved) 0xFFFFFFFF else 0xFFAFB1B3),
                            )
                        ) {
                            // The fixed 30dp row height sets the button's height, because the
                            // vertical content padding is zero.
                            Row(
                                modifier = Modifier
                                    .height(30.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = stringResource(id = R.string.text_save),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight(550),
                                    fontFamily = FontFamily(Font(R.font.dinpro)),
                                )
                            }
                        }
                        Spacer(modifier = Modifier.width(16.dp))
                    }
                }, navigationIcon = {
                    Icon(
                        Icons.Filled.ChevronLeft,
                        contentDescription = "",
                        modifier = Modifier
                            .width(30.dp)
                            .height(30.dp)
                            .debouncedClickable(true, {
                                // This pops the screen without calling changeBleName, so any
                                // edited draft is dropped.
                                navController.popBackStack()
                            }),
                        tint = Color(0xFF13161A)
                    )
                },
            )
        }, content = {
            LazyColumn(contentPadding = it) {
                item {
                    // Every keystroke goes through vm.changeName, and the field shows whatever
                    // state.value.name holds. An empty or unchanged draft makes canSaved false and
                    // turns the Save button grey.
                    TextField(
                        value = state.value.name,
                        onValueChange = {
                            vm.changeName(it)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        suffix = {
                            Image(painter = painterResource(id = R.mipmap.dialog_connect_guide_close), contentDescription = "",
                                modifier = Modifier.clickable {
                                    // Clearing sets the draft to "". canSaved then becomes false,
                                    // so Save turns grey and stays inert until a name is typed.
                                    vm.changeName("")
                                })
                        }
                    )
                }
            }
        }
    )
}

@Preview
@Composable
fun PreviewEditBluetoothNamePage() {
    // The preview renders the full page inside PreviewInit, so it depends on whatever that wrapper
    // supplies for LocalNavController and the view models.
    PreviewInit {
        EditBluetoothNamePage()
    }
}
