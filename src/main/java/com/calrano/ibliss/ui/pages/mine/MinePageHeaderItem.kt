/*
 * Draws the Mine page header as one lazy-list item: an avatar, the nickname, and a personal-center
 * label with an arrow, over a vertical gradient. The avatar comes from the user repository's
 * headPic value, loaded through the supplied Coil ImageLoader. When that value is null, a bundled
 * placeholder image is shown instead, and tapping it runs ToggleLoginDialogAction through
 * onHeadPicClick. The label and the arrow each open the personal center through their own action
 * object, using the same NavHostController.
 */
package com.calrano.ibliss.ui.pages.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import com.calrano.ibliss.R
import com.calrano.ibliss.utils.getSpScale
import com.calrano.ibliss.viewmodel.MineViewModel

/**
 * 我的页面 - 头部区域
 * 包含用户头像、昵称和个人中心入口
 */
@Composable
fun LazyItemScope.MinePageHeaderItem(
    model: MineViewModel,
    loader: ImageLoader,
    controller: NavHostController
) {
    // The background fades from opaque white at the top to 0x4D4D4D at 10% alpha at the bottom.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(Color.White, Color(0xFF4D4D4D).copy(0.1f))
                )
            )
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // This spacer and the 28dp one at the bottom set the header's vertical padding around
            // the single row.
            Spacer(modifier = Modifier.height(27.5.dp))

            // Start padding (24dp) is wider than end padding (16dp). The nickname's weight(1f)
            // takes the leftover width, so the label and arrow stay at the end.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 头像区域
                if(model.userRepository.headPic.value != null) {
                    // The painter is remembered for the given headPic value and loader, so a new
                    // avatar value starts a new load while recompositions reuse the current one.
                    val imageRequest = rememberAsyncImagePainter(
                        model.userRepository.headPic.value, loader
                    )

                    // The circular Surface clips the loaded avatar. No click handler is set on
                    // this branch, so only the placeholder opens the login dialog.
                    Surface(shape = CircleShape) {
                        MineAvatarImage(painter = imageRequest)
                    }
                } else {
                    // The empty content description gives this image no spoken label.
                    Image(
                        painterResource(id = R.mipmap.mine_head_pic),
                        "",
                        modifier = Modifier.clickable { onHeadPicClick(model) })
                }

                Spacer(modifier = Modifier.width(23.dp))

                // 昵称文本
                Text(
                    model.userRepository.nickname.value,
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF13161A),
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.pingfang_bold))
                )

                Spacer(modifier = Modifier.width(9.5.dp))

                // 个人中心文本
                val string = stringResource(id = R.string.text_personal_center)
                // The font size comes from getSpScale with a base of 15, the constants 4 and 0.7,
                // and the length of the localized label, so it can differ between languages.
                Text(
                    text = string,
                    modifier = Modifier.clickable {
                        // A new action object is built and invoked on each tap.
                        OpenPersonCenterAction(controller)()
                    },
                    color = Color(0xFF636566),
                    fontSize = 15.0.getSpScale(4, string.length, 0.7),
                    fontFamily = FontFamily(Font(R.font.pingfang_medium))
                )

                // 箭头图标
                Icon(
                    imageVector = androidx.compose.material.icons.Icons.Filled.ChevronRight,
                    "",
                    modifier = Modifier
                        .width(30.dp)
                        .height(30.dp)
                        .clickable {
                            // The arrow has its own 30dp square tap area and a separate action
                            // class from the label, though both receive the same controller.
                            OpenPersonCenterFromArrowAction(controller)()
                        },
                    tint = Color(0xFF888B8C)
                )
            }

            Spacer(modifier = Modifier.height(28.dp))
        }
    }
}

// Tapping the placeholder avatar opens the login/logout dialog.
private fun onHeadPicClick(model: MineViewModel) = ToggleLoginDialogAction(model)()
