/*
 * Shows a bottom sheet where the user picks a birthday on a date wheel and then either discards it
 * or commits it to the view model. BirthdayPicker supplies the sheet, and BirthdayPickerContent
 * holds the picked date as a local string in "yyyy-MM-dd" form. That string is seeded from the
 * repository's birthday and overwritten each time the wheel snaps. Cancel, Complete and dismissing
 * the sheet all call toggleEditBirthday. Only Complete first passes the string to changeBirthday.
 */
package com.calrano.ibliss.ui.pages.mine.person_center

import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.commandiron.wheel_picker_compose.core.WheelPickerDefaults
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.ui.widgets.WheelDatePicker
import com.calrano.ibliss.viewmodel.PersonalCenterViewModel
import org.koin.androidx.compose.navigation.koinNavViewModel
import java.time.LocalDate

/**
 * Any dismissal of the sheet, such as a swipe or an outside tap, goes through toggleEditBirthday
 * just like the Cancel button. Nothing is saved on that path.
 */
@Composable
fun BirthdayPicker() {
    val viewModel: PersonalCenterViewModel = koinNavViewModel()

    // With skipPartiallyExpanded set, the sheet opens straight to full height rather than stopping
    // at a half-expanded state.
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val shape = RoundedCornerShape(
        topStart = 20.dp, topEnd = 20.dp
    )

    // The dragHandle slot is passed an empty lambda, so the sheet shows no handle above the
    // content.
    ModalBottomSheet(onDismissRequest = {
        viewModel.toggleEditBirthday()
    },
        sheetState = modalBottomSheetState,
        shape = shape,
        tonalElevation = 0.dp,
        dragHandle = {

        },
        content = {
            BirthdayPickerContent()
        })
}


/**
 * The viewModel parameter defaults to koinNavViewModel(), so the preview and BirthdayPicker can
 * call this with no arguments.
 */
@Composable
fun BirthdayPickerContent(viewModel: PersonalCenterViewModel = koinNavViewModel()) {

    val userRepository = viewModel.userRepository

    // The remember call has no key, so this copies the repository birthday only on first
    // composition. Later changes to userRepository.birthday are not picked up while the content
    // stays composed.
    var startDate by remember {
        mutableStateOf(userRepository.birthday.value)
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(30.dp))
        Text(
            text = stringResource(id = R.string.text_birthday),
            color = Color(0xFF13161A),
            modifier = Modifier.fillMaxWidth(),
            fontFamily = FontFamily(Font(R.font.pingfang_bold)),
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(33.dp))


        // LocalDate needs API 26, so on older devices the wheel is left out entirely. The buttons
        // still show there, and Complete sends back the unchanged startDate, which may be an empty
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center
            ) {

                // Parses ISO "yyyy-MM-dd"; an empty birthday (user data not loaded yet) starts at
                // today. Values written back by the wheel come from LocalDate.toString(), so they
                // always parse.
                val dateFirst = if (startDate.isEmpty()) LocalDate.now() else LocalDate.parse(startDate)
                // The wheel is limited to 1970-01-01 through today, so a future birthday cannot be
                // picked.
                val dateMin = LocalDate.of(1970, 1, 1)
                val dateMax = LocalDate.now()

                // Each snap replaces startDate with LocalDate.toString(). For example, 7 March
                // 1995 becomes "1995-03-07", the same format that the parse above reads back.
                WheelDatePicker(
                    size = DpSize(325.dp, 120.dp),
                    startDate = dateFirst,
                    minDate = dateMin,
                    maxDate = dateMax,
                    textStyle = TextStyle(
                        color = Color(0xFF13161A),
                        fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                        fontSize = 20.sp
                    ),
                    selectorProperties = WheelPickerDefaults.selectorProperties(
                        enabled = true,
                        shape = RoundedCornerShape(0.dp),
                        color = Color.White,
                        border = BorderStroke(
                            1.dp, Color(0xFFF0F1F2)
                        )
                    )
                ) { snappedDate ->
                    startDate = snappedDate.toString()
                }

            }
        }

        Spacer(modifier = Modifier.height(50.5.dp))


        //底部按钮
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 26.5.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {

            // Cancel only closes the sheet, so the wheel selection held in startDate is thrown
            // away without reaching the view model.
            ElevatedButton(
                onClick = {
                    viewModel.toggleEditBirthday()
                },

                modifier = Modifier
                    .width(150.dp)
                    .height(44.dp),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.elevatedButtonColors(
                    containerColor = Color(0xFFF0F1F2),
                    contentColor = Color.Black
                ),
                elevation = ButtonDefaults.elevatedButtonElevation(
                    defaultElevation = 0.dp
                )
            ) {
                Text(
                    text = stringResource(id = R.string.text_cancel),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_bold)),
                    color = Color(0xFF1E1E1A),
                    textAlign = TextAlign.Center
                )
            }

            // The picked string is handed to changeBirthday before the sheet is toggled closed. If
            // the wheel never moved, this resends the birthday string as it was on first
            // composition, including an empty one.
            ElevatedButton(
                onClick = {
                    viewModel.changeBirthday(startDate)
                    viewModel.toggleEditBirthday()
                },
                modifier = Modifier
                    .width(150.dp)
                    .height(44.dp),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.elevatedButtonColors(
                    containerColor = Color.Black,
                    contentColor = Color.White
                ),
                elevation = ButtonDefaults.elevatedButtonElevation(
                    defaultElevation = 0.dp
                )
            ) {
                Text(
                    text = stringResource(id = R.string.text_complete),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_bold)),
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
            }
        }

        Spacer(modifier = Modifier.height(26.dp))

    }
}


/**
 * Renders only the sheet body inside PreviewInit, without the ModalBottomSheet wrapper.
 */
@Preview(showBackground = true)
@Composable
fun PreviewBirthdayPicker() {
    PreviewInit {
        BirthdayPickerContent()
    }
}
