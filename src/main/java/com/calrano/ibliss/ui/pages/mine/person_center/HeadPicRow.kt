/*
 * Lays out the personal center's head picture row on one full-width line: a label, then the
 * current head picture or a bundled placeholder, then a chevron. The picture comes from the user
 * repository and loads through the given Coil image loader. A tap anywhere on the row goes to
 * ToggleHeadPicAction, which forwards it to the view model.
 */
package com.calrano.ibliss.ui.pages.mine.person_center

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import com.calrano.ibliss.R
import com.calrano.ibliss.model.UserRepository
import com.calrano.ibliss.viewmodel.PersonalCenterViewModel

class HeadPicRow(
    private val personalCenterViewModel: PersonalCenterViewModel,
    private val userRepository: UserRepository,
    private val imgLoader: ImageLoader
) {

    @Composable
    operator fun invoke() {
        // The click sits on the whole Row, so the label, picture and chevron share one tap target.
        // A new ToggleHeadPicAction is built on each recomposition.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = ToggleHeadPicAction(personalCenterViewModel)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the label all leftover width, which pushes the picture and chevron
            // to the right edge.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.text_head_pic),
                fontSize = 16.sp,
                color = Color(0xFF13161A),
                fontFamily = FontFamily(Font(R.font.pingfang_medium))
            )
            // A null head picture falls through the elvis operator to the bundled mipmap
            // placeholder. That placeholder is drawn unclipped at its own intrinsic size.
            userRepository.headPic.value?.let {
                // The non-null value is Coil's model. The painter is remembered across
                // recompositions and loads asynchronously.
                val painter = rememberAsyncImagePainter(model = it, imageLoader = imgLoader)
                Surface(
                    shape = CircleShape
                ) {
                    HeadPicImageContent(painter)()
                }
            } ?: Image(
                painter = painterResource(id = R.mipmap.person_center_head_pic),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(16.dp))
            Icon(
                imageVector = Icons.Filled.ChevronRight, contentDescription = "",
                tint = Color(0xFF636566)
            )
        }
    }
}
