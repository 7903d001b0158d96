/*
 * Holds ready-made composable lambdas for the nickname dialog, the nickname-saved snackbar and the
 * sex dialog. Each one is built once through composableLambdaInstance under a fixed integer key,
 * with tracked set to false, and cast to a plain Function2 or Function3 that takes the Composer
 * and an Int. The unchecked-cast suppression covers those casts. The fields are internal vars, so
 * any code in the module can swap a lambda, and later readers get the replacement.
 */
@file:Suppress("UNCHECKED_CAST")

package com.calrano.ibliss.ui.pages.mine.person_center

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R

// Shared composable lambdas of the person center dialogs, keyed by their compose group keys.
internal object PersonCenterDialogParts {

    /**
     * Parts for the nickname dialog, created when this object is first accessed. The cancel and
     * confirm labels take a RowScope they never use, so they fit any Row-based content slot.
     */
    object SetNicknameDialogParts {
        /**
         * Draws nothing. Passing it fills a required content slot while keeping the slot empty.
         */
        internal var emptyContent: Function2<Composer, Int, Unit> = composableLambdaInstance(
            -2080807936,
            false,
            @Composable {}
        ) as Function2<Composer, Int, Unit>

        /**
         * Also empty, but kept under its own key, separate from emptyContent.
         */
        internal var otherEmptyContent: Function2<Composer, Int, Unit> = composableLambdaInstance(
            720530078,
            false,
            @Composable {}
        ) as Function2<Composer, Int, Unit>

        // Cancel button label
        internal var cancelLabel: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
            -112033408,
            false,
            @Composable { _: RowScope ->
                Text(
                    text = stringResource(R.string.text_cancel),
                    color = Color(0xFFAFB1B3),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    textAlign = TextAlign.Center
                )
            }
        ) as Function3<RowScope, Composer, Int, Unit>

        // Confirm button label
        internal var confirmLabel: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
            1022035127,
            false,
            @Composable { _: RowScope ->
                Text(
                    text = stringResource(R.string.text_determine),
                    color = Color(0xFF13161A),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    textAlign = TextAlign.Center
                )
            }
        ) as Function3<RowScope, Composer, Int, Unit>

        /**
         * Calls SetNicknameDialog with no arguments, so every caller of this lambda gets the same
         * dialog, driven only by whatever that function reads for itself.
         */
        internal var nicknameDialog: Function2<Composer, Int, Unit> = composableLambdaInstance(
            1470538675,
            false,
            @Composable { SetNicknameDialog() }
        ) as Function2<Composer, Int, Unit>
    }

    /**
     * Parts for the confirmation snackbar shown after a nickname edit.
     */
    object SuccessSnackbarParts {
        /**
         * Empty content, like SetNicknameDialogParts.emptyContent.
         */
        internal var emptyContent: Function2<Composer, Int, Unit> = composableLambdaInstance(
            199957826,
            false,
            @Composable {}
        ) as Function2<Composer, Int, Unit>

        /**
         * The message is looked up with stringResource each time the lambda composes. The text
         * therefore follows the current resources on recomposition and is not fixed when this
         * object is created.
         */
        internal var nicknameSavedSnackbar: Function2<Composer, Int, Unit> = composableLambdaInstance(
            176365203,
            false,
            @Composable { SuccessSnackbar(stringResource(R.string.text_edit_nickname_success)) }
        ) as Function2<Composer, Int, Unit>
    }

    /**
     * The labels here match the nickname dialog's labels in text, colour, size and font, but they
     * are separate instances under their own keys. Restyling one pair leaves the other unchanged.
     */
    object SetSexDialogParts {
        // Cancel button label
        internal var cancelLabel: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
            1065023349,
            false,
            @Composable { _: RowScope ->
                Text(
                    text = stringResource(R.string.text_cancel),
                    color = Color(0xFFAFB1B3),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    textAlign = TextAlign.Center
                )
            }
        ) as Function3<RowScope, Composer, Int, Unit>

        // Confirm button label
        internal var confirmLabel: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
            1151967660,
            false,
            @Composable { _: RowScope ->
                Text(
                    text = stringResource(R.string.text_determine),
                    color = Color(0xFF13161A),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                    textAlign = TextAlign.Center
                )
            }
        ) as Function3<RowScope, Composer, Int, Unit>

        /**
         * Calls SetSexDialog with no arguments, in the same way nicknameDialog calls
         * SetNicknameDialog.
         */
        internal var sexDialog: Function2<Composer, Int, Unit> = composableLambdaInstance(
            -1714389545,
            false,
            @Composable { SetSexDialog() }
        ) as Function2<Composer, Int, Unit>
    }
}
