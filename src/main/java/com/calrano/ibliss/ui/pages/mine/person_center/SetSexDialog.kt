/*
 * Shows a two-choice sex picker dialog and saves the choice through PersonalCenterViewModel. The
 * dialog keeps the pick in local Compose state, starting from the repository's current sex value.
 * Tapping either pill changes only that local value. Complete passes the value to changeSex and
 * then calls toggleEditSex. Cancel and dismissing the dialog call only toggleEditSex, so an
 * unconfirmed pick is dropped.
 */
package com.calrano.ibliss.ui.pages.mine.person_center

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.AlertDialog
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState
import com.calrano.ibliss.R
import com.calrano.ibliss.utils.getSpScale
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.viewmodel.PersonalCenterViewModel

/**
 * The view model defaults to the one that koinNavViewModel resolves, so callers usually pass
 * nothing; the preview below relies on this default.
 */
@Composable
fun SetSexDialog(model: PersonalCenterViewModel = koinNavViewModel()) {
    val userRepository = model.userRepository
    val state by model.collectAsState()
    // remember has no key, so the repository value is read once, on first composition. Later
    // changes to userRepository.sex do not reset a pick the user has already made in the open
    // dialog. The code treats 0 and 1 as the two options. Any other starting value, for example 2,
    // leaves both pills white and without a border until one is tapped.
    var sex by remember {
        mutableStateOf(userRepository.sex.value)
    }
    // Tapping outside the dialog or pressing back takes the same path as Cancel: the local pick is
    // discarded and changeSex is not called.
    AlertDialog(onDismissRequest = { model.toggleEditSex() }) {
        Surface(
            shape = RoundedCornerShape(10.dp),
        ) {
            Column (
                horizontalAlignment = Alignment.CenterHorizontally,
            ){
                Spacer(modifier = Modifier.height(26.5.dp))
                Text(
                    text = stringResource(R.string.text_sex),
                    modifier = Modifier
                        .padding(horizontal = 33.5.dp),
                    color = Color(0xFF13161A),
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_bold)),
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(21.5.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The selected pill is filled dark with no border. The unselected pill is
                    // white with a thin grey border. The border depends on the other pill's value,
                    // so a border appears only when the other option is actually chosen.
                    Surface (
                        Modifier
                            .width(80.dp)
                            .height(32.dp)
                            .clickable {
                                // Only the local state changes here; nothing reaches the view
                                // model until Complete is pressed.
                                sex = 0
                            },
                        shape = RoundedCornerShape(16.dp),
                        color = if(sex == 0) Color(0xFF13161A) else Color.White,
                        border = if( sex ==  1)BorderStroke(.5.dp,Color(0xFFAFB1B3)) else null
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,

                        ) {
                            // The selected icon variant is chosen by the same sex == 0 test as the
                            // fill colour, so the icon, fill and text colour always switch
                            // together.
                            Image(painter = painterResource(id = if(sex == 0)R.mipmap.person_center_man_selected else R.mipmap.person_center_man), contentDescription = null)
                            // Both labels call getSpScale with the length of the woman label, not
                            // their own text. This gives the two pills the same font size argument
                            // whatever the man label's length is.
                            Text(
                                text = stringResource(R.string.text_man),
                                color = if(sex == 0) Color.White else Color(0xFF13161A),
                                fontSize = 16.0.getSpScale(1,stringResource(R.string.text_woman).length, 0.7),
                                fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                    // The pills have fixed widths of 80 dp with a 30 dp gap between them, so the
                    // row is 190 dp wide and the column centres it.
                    Spacer(modifier = Modifier.width(30.dp))
                    Surface (
                        Modifier
                            .width(80.dp)
                            .height(32.dp)
                            .clickable {
                                sex = 1
                            },
                        shape = RoundedCornerShape(16.dp),
                        color = if(sex == 1) Color(0xFF13161A) else Color.White,
                        border = if( sex ==  0)BorderStroke(.5.dp,Color(0xFFAFB1B3)) else null
                    ){
                        Row (
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(painter = painterResource(id = if(sex == 1)R.mipmap.person_center_woman_selected else R.mipmap.person_center_woman), contentDescription = null)
                            // White text on the dark fill when selected, and dark text on white
                            // otherwise, mirroring the first pill.
                            Text(
                                text = stringResource(R.string.text_woman),
                                color = if(sex == 1) Color.White else Color(0xFF13161A),
                                fontSize = 16.0.getSpScale(1,stringResource(R.string.text_woman).length, 0.7),
                                fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                                textAlign = TextAlign.Center,
                            )
                        }
                    }

                }
                Spacer(modifier = Modifier.height(18.5.dp))
                Divider(
                    color = Color(0xFFF0F1F2),
                    thickness = 0.5.dp
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel only calls toggleEditSex and leaves the stored sex as it was.
                    TextButton(
                        onClick = { model.toggleEditSex() },
                        modifier = Modifier.weight(1f)
                    ) { Text(stringResource(R.string.text_cancel))}
                    // A 1 dp vertical rule between the buttons. Both buttons have weight 1f, so
                    // they split the rest of the row width equally around it.
                    Box(modifier = Modifier
                        .width(1.dp)
                        .height(50.dp)
                        .background(Color(0xFFF0F1F2)))
                    // changeSex runs before toggleEditSex, so the pick is handed over before the
                    // dialog-closing call. It is sent even when it equals the starting value.
                    TextButton(
                        onClick = {
                            model.changeSex(sex)
                            model.toggleEditSex()

                        },
                        modifier = Modifier.weight(1f)
                    ) { Text(stringResource(R.string.text_complete))}
                }
            }
        }
    }
}
/**
 * Renders the dialog inside PreviewInit with its default koinNavViewModel argument.
 */
@Composable
fun PreviewSetSexDialog() {
    PreviewInit {
        SetSexDialog()
    }

}
