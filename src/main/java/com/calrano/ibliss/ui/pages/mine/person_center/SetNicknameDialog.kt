/*
 * Shows the nickname editing dialog: a text field bound to a local draft that is seeded from the
 * repository, plus cancel and OK buttons. Dismissing or cancelling only toggles edit mode on the
 * view model. OK runs ConfirmNicknameAction, which checks the length and emptiness of the same
 * draft before saving it.
 */
package com.calrano.ibliss.ui.pages.mine.person_center

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.viewmodel.PersonalCenterViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SetNicknameDialog(model: PersonalCenterViewModel = koinNavViewModel()) {

	val userRepository = model.userRepository
	// remember keeps the draft across recompositions and reads the repository only on first
	// composition, so typed text is not reset by a later recomposition.
	val nickname = remember { mutableStateOf(userRepository.nickname.value) }

	// The context is read here because the confirm action shows toasts and runs outside
	// composition.
	val context = LocalContext.current

	AlertDialog(
		onDismissRequest = ToggleNicknameEditAction(model),
		content = {
			Surface(
				shape = RoundedCornerShape(10.dp),
			) {
				Column {
					Box {
						// Input is cut to at most 10 characters while typing
						OutlinedTextField(
							value = nickname.value,
							onValueChange = NicknameChangeListener(nickname)
						)
					}
					Row {
						TextButton(onClick = ToggleNicknameEditAction(model)) {
							Text(stringResource(android.R.string.cancel))
						}
						TextButton(onClick = ConfirmNicknameAction(nickname, context, model)) {
							Text(stringResource(android.R.string.ok))
						}
					}
				}
			}
		}
	)
}

@Composable
@Preview
fun PreviewSetNicknameDialog() = PreviewInit(
	content = { SetNicknameDialog() }
)
