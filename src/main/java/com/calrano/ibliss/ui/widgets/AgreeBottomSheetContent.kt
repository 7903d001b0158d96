/*
 * Lays out the agreement sheet as a padded column: a title, a row with the agree tick and the
 * linked text, then the agree and disagree buttons. The tick's image and toggle state both read
 * viewState.value.isAgree. Every action goes to LaunchViewModel or the nav controller, and the
 * composable itself holds no state.
 */
package com.calrano.ibliss.ui.widgets

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.calrano.ibliss.NavPage
import com.calrano.ibliss.R
import com.calrano.ibliss.viewmodel.LaunchState
import com.calrano.ibliss.viewmodel.LaunchViewModel

/**
 * The agreement sheet's body: the text with its two links (agreementText opens the agreement page, policyText the
 * policy page), the tick that toggles agreement, and the agree / disagree buttons.
 */
@Composable
fun AgreeBottomSheetContent(
    viewState: State<LaunchState>,
    annotatedTextLinks: AnnotatedString,
    viewModel: LaunchViewModel,
    agreementText: String,
    navController: NavHostController,
    policyText: String,
    context: Context
) {
    // spacedBy puts 16 dp between each pair of the four children, inside the 20 dp padding.
    Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(
            text = stringResource(R.string.title_agreement_and_policy),
            fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color(0xFF13161A)
        )
        Row(verticalAlignment = Alignment.Top) {
            // The toggle ignores the new value it is handed and just calls toggleAgree, so the
            // tick's picture changes only once the view model updates viewState.
            Image(
                painter = painterResource(
                    if (viewState.value.isAgree) R.mipmap.agree_check_selected else R.mipmap.agree_check_not_selected
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(18.dp)
                    .toggleable(viewState.value.isAgree) { viewModel.toggleAgree() }
            )
            // Only annotations tagged URL at the tapped offset count, so a tap elsewhere in the
            // text does nothing. Any URL annotation whose item differs from agreementText
            // navigates to PolicyPage, so every link other than the agreement one leads there.
            ClickableText(text = annotatedTextLinks) { offset ->
                annotatedTextLinks.getStringAnnotations("URL", offset, offset).firstOrNull()?.let {
                    navController.navigate(if (it.item == agreementText) NavPage.AgreementPage.name else NavPage.PolicyPage.name)
                }
            }
        }
        // Both buttons hand the context to LaunchViewModel and do nothing else here.
        Button(
            onClick = { viewModel.agree(context) },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF13161A))
        ) { Text(stringResource(R.string.text_agree)) }
        OutlinedButton(onClick = { viewModel.disagree(context) }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.text_disagree), color = Color(0xFF13161A))
        }
    }
}
