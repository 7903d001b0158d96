/*
 * Draws the person center page and wires it to PersonalCenterViewModel. Orbit state flags decide
 * which editor dialog is composed. The list rows show values read from the view model's
 * userRepository, and each tap calls one of the model's toggle methods. A nickname-success side
 * effect sets a local flag that shows a snackbar for two seconds. PersonInfoRow is the shared row
 * layout for the nickname, sex and birthday entries.
 */
package com.calrano.ibliss.ui.pages.mine.person_center

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.R
import com.calrano.ibliss.viewmodel.PersonalCenterEffect
import com.calrano.ibliss.viewmodel.PersonalCenterViewModel
import kotlinx.coroutines.delay
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * 个人中心: head picture, nickname, sex and birthday rows; each row opens its editor.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PersonCenterPage() {
    val navController = LocalNavController.current
    val model = koinNavViewModel<PersonalCenterViewModel>()
    val state by model.collectAsState()
    val userRepository = model.userRepository
    val context = LocalContext.current
    // remember keeps one ImageLoader across recompositions instead of building a new one each
    // time.
    val imageLoader = remember { ImageLoader(context) }
    var nicknameSuccess by remember { mutableStateOf(false) }
    // Side effects arrive once each, so the success is copied into local state; nothing else sets
    // nicknameSuccess to true.
    model.collectSideEffect {
        when (it) {
            is PersonalCenterEffect.SetNickNameSuccess -> nicknameSuccess = true
        }
    }
    // The effect is keyed on the flag, so it restarts whenever the flag changes; on true it waits
    // 2000 ms and then clears the flag. A second success while the flag is already true doesn't
    // change the key, so it doesn't extend the two seconds.
    LaunchedEffect(nicknameSuccess) {
        if (nicknameSuccess) {
            delay(2000)
            nicknameSuccess = false
        }
    }

    // HeadPicSheet is composed every time, unlike the editors below, which stay in the composition
    // only while their state flag is true.
    HeadPicSheet()
    // More than one flag can be true at once, because each dialog is checked on its own.
    if (state.editNickname) SetNicknameDialog(model)
    if (state.editSex) SetSexDialog(model)
    if (state.editBirthday) BirthdayPicker()
    if (state.permissionNotOpenDialog) PermissionNotOpenDialog(model)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.text_personal_center)) },
                navigationIcon = { BackIconContent(navController)() }
            )
        }
    ) { paddingValues ->
        LazyColumn(contentPadding = paddingValues) {
            // UserInfoItem is built with the model, the repository and the shared loader, then
            // invoked inside this item.
            item { with(UserInfoItem(model, userRepository, imageLoader)) { invoke() } }
            item {
                PersonInfoRow(R.string.text_nickname, userRepository.nickname.value) {
                    model.toggleEditNickname()
                }
            }
            item {
                // A sex of 0 shows the man label; any other value, including unexpected ones,
                // shows woman.
                val sex = if (userRepository.sex.value == 0) R.string.text_man else R.string.text_woman
                PersonInfoRow(R.string.text_sex, stringResource(sex)) { model.toggleEditSex() }
            }
            item {
                PersonInfoRow(R.string.text_birthday, userRepository.birthday.value) {
                    model.toggleEditBirthday()
                }
            }
        }
    }
    // The snackbar shows only while nicknameSuccess is true, so for about two seconds after each
    // success.
    if (nicknameSuccess) SuccessSnackbar(stringResource(R.string.text_edit_nickname_success))
}

// One label/value row in UserInfoItem's style.
@Composable
private fun LazyItemScope.PersonInfoRow(label: Int, value: String, onClick: () -> Unit) {
    // selected is always false, so the row never takes the selected style and a tap only runs
    // onClick.
    NavigationDrawerItem(
        label = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label's weight(1f) takes the free width and pushes the value and chevron to
                // the end, so a long value squeezes the label.
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = label),
                    fontSize = 16.sp,
                    color = Color(0xFF13161A),
                    fontFamily = FontFamily(Font(R.font.pingfang_medium))
                )
                Text(
                    text = value,
                    fontSize = 16.sp,
                    color = Color(0xFF636566),
                    fontFamily = FontFamily(Font(R.font.pingfang_medium))
                )
                Icon(
                    imageVector = Icons.Filled.ChevronRight, contentDescription = "",
                    tint = Color(0xFF636566)
                )
            }
        },
        selected = false,
        onClick = onClick,
        colors = NavigationDrawerItemDefaults.colors(unselectedContainerColor = Color.White)
    )
    // A 0.5dp divider, inset 16dp on each side, follows every row.
    Divider(
        modifier = Modifier.padding(horizontal = 16.dp),
        thickness = 0.5.dp,
        color = Color(0xFFF0F1F2)
    )
}
