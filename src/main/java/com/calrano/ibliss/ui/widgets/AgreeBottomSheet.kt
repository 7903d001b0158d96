/*
 * Shows the consent bottom sheet driven by LaunchViewModel. It turns a template string into styled
 * text in which the agreement and policy names carry "URL" annotations, then passes that text and
 * the view model to AgreeBottomSheetContent. The view model controls the sheet through
 * agreeDialogOpen and through side effects. Shake plays a horizontal wobble on a shared Animatable
 * that the graphics layer reads, and OpenIndex starts MainActivity and finishes the hosting
 * activity.
 */
package com.calrano.ibliss.ui.widgets

import android.app.Activity
import android.content.Intent
import com.calrano.ibliss.MainActivity

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.RepeatableSpec
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.repeatable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.R
import com.calrano.ibliss.viewmodel.LaunchEffect
import com.calrano.ibliss.viewmodel.LaunchViewModel
import kotlinx.coroutines.launch
import com.calrano.ibliss.ui.widgets.lazyKoinViewModel
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
fun AgreeBottomSheet() {
    val viewModel: LaunchViewModel by lazyKoinViewModel()
    val viewState = viewModel.collectAsState()
    val context = LocalContext.current
    val navController = LocalNavController.current

    val policyText = stringResource(R.string.text_policy)
    val agreementText = stringResource(R.string.text_agreement)

    // The builder is not remembered, so the text is rebuilt on every recomposition; the result
    // stays the same because all inputs are string resources.
    val builder = AnnotatedString.Builder("")
    // The placeholders are wrapped in '&' so that the link texts end up as separate parts
    val tipsTexts = stringResource(R.string.tips_agreement_and_policy).replace("TERMS", "&$agreementText&").replace("POLICY", "&$policyText&").split("&")

    // Example: with the template "Read TERMS and POLICY" and link texts "Terms" and "Policy", the
    // split yields "Read ", "Terms", " and ", "Policy" and "". The trailing empty piece is
    // appended in plain style and adds nothing visible. A link text that itself contains '&' is
    // cut apart by the split and never matches.
    tipsTexts.forEach {
        // Pieces are matched by exact equality, so any plain piece that equals agreementText or policyText is also
        // styled as a link.
        if (it == agreementText || it == policyText) {
            // The annotation item is the visible link text itself, so a click handler receives agreementText
            // or policyText rather than an address.
            builder.pushStringAnnotation("URL", it)
            // The annotation is pushed before the green span and popped after it, so the annotated
            // range and the styled range cover exactly the same characters.
            builder.withStyle(
                style = SpanStyle(color = Color(0xFF34C85A))
            ) {
                append(it)
            }
            // Popping closes the annotation so the plain pieces that follow carry no "URL" tag.
            builder.pop()
        } else {
            builder.withStyle(
                style = SpanStyle(color = Color(0xFF212326))
            ) {
                append(it)
            }
        }
    }

    val scope = rememberCoroutineScope()

    // Each 300 ms pass moves 0 → −5 → 5 → 0 by 200 ms and holds 0 for the rest. Reverse plays
    // alternate passes backwards, so the six passes last 1800 ms and each starts and ends at 0.
    val shakeAnimationSpec: RepeatableSpec<Float> = repeatable(
        iterations = 6,
        animation = keyframes {
            durationMillis = 300
            0f at 0
            -5f at 67
            5f at 133
            0f at 200
        },
        repeatMode = RepeatMode.Reverse
    )

    // Remembered so the offset survives recomposition; the same instance feeds both graphicsLayer
    // and drawWithContent.
    val animator = remember { Animatable(0f) }

    viewModel.collectSideEffect { sideEffect ->
        when (sideEffect) {
            is LaunchEffect.Shake -> scope.launch {
                // The target equals the resting value, so all the motion comes from the keyframes.
                // A new Shake arriving mid-animation cancels the running animateTo on this
                // Animatable and restarts the wobble.
                animator.animateTo(
                    targetValue = 0f,
                    animationSpec = shakeAnimationSpec
                )
            }
            // agreed at an earlier start: the sheet is skipped and the tabs open
            is LaunchEffect.OpenIndex -> {
                // The context must be an Activity, or the cast throws. Finishing it after starting
                // MainActivity removes this screen from the task.
                context.startActivity(Intent(context, MainActivity::class.java))
                (context as Activity).finish()
            }
            else -> {}
        }
    }

    val annotatedTextLinks = builder.toAnnotatedString()

    // onDismiss does nothing, so the sheet's visibility follows agreeDialogOpen alone.
    BottomSheetDialog(
        show = viewState.value.agreeDialogOpen,
        initHeight = false,
        onDismiss = {},
        content = {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .drawWithContent {
                        if (animator.run {
                                value == 6f || value == -6f
                            }) {
                            drawRoundRect(
                                color = Color(0xFFFF5242),
                                cornerRadius = CornerRadius(10f.dp.toPx(), 10f.dp.toPx())
                            )
                        }
                        drawContent()
                    }
                    .graphicsLayer {
                        // The animated value is applied directly in pixels, so the wobble spans
                        // about ±5 px at any screen density.
                        translationX = animator.value
                    }
            ) {
                // The padding sits outside the Surface, so the rounded white card is inset 34.5 dp
                // left and right and 50 dp top and bottom within the Box.
                Surface(
                    shape = RoundedCornerShape(10.dp),
                    modifier = Modifier
                        .padding(horizontal = 34.5.dp, vertical = 50.dp)
                        .fillMaxWidth(),
                    color = Color.White
                ) {
                    AgreeBottomSheetContent(
                        viewState = viewState,
                        annotatedTextLinks = annotatedTextLinks,
                        viewModel = viewModel,
                        agreementText = agreementText,
                        navController = navController,
                        policyText = policyText,
                        context = context
                    )
                }
            }
        }
    )
}

@Preview(showBackground = true)
@Composable
fun PreviewAgreeBottomSheet() {
    // Wraps the sheet in PreviewInit for the IDE preview.
    PreviewInit { AgreeBottomSheet() }
}
