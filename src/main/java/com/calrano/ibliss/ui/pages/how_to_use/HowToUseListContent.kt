/*
 * Builds the how-to-use list: when invoked on a LazyListScope it adds one header item, then one
 * row per device entry in results. Each row shows a model-specific image, the device name joined
 * with an operation-manual label, a fixed subtitle and a chevron. Only the chevron reacts to taps,
 * passing the navController and that entry to HowToUseItemClick. Rows are separated by inset
 * dividers.
 */
package com.calrano.ibliss.ui.pages.how_to_use

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.calrano.ibliss.R
import com.calrano.ibliss.data.db.HistoryDevice
import com.calrano.ibliss.utils.ModelHelper

/**
 * Implements Function1 so an instance can be passed where a LazyListScope content block is
 * expected. Only each entry's value is read for display, while the whole entry goes to the click
 * handler.
 */
internal class HowToUseListContent constructor(
    private val results: Iterable<Map.Entry<String, HistoryDevice>>,
    private val navController: NavHostController
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item { HowToUseHeader(navController = navController) }

        // The item count comes from count(), and each row fetches its entry with elementAt(index).
        // On an Iterable that is not a List, both walk it from the start, so results must yield
        // the same order on every pass for indices to match.
        lazyListScope.items(results.count()) { index ->

            val result = results.elementAt(index)

            // The model string is passed with five mipmap ids, and ModelHelper chooses which one
            // this row draws.
            val image = ModelHelper.getResId(
                result.value.model,
                R.mipmap.how_to_use_ib103,
                R.mipmap.how_to_use_ib211,
                R.mipmap.how_to_use_ib101,
                R.mipmap.how_to_use_ib102,
                R.mipmap.how_to_use_ib101
            )

            Spacer(modifier = Modifier.height(22.dp))

            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {

                Spacer(modifier = Modifier.width(26.5.dp))

                Image(
                    painter = painterResource(id = image),
                    contentDescription = null
                )

                Spacer(modifier = Modifier.width(11.5.dp))

                // weight(1f) gives the text column all leftover width, which pushes the chevron to
                // the right end of the row.
                Column(
                    Modifier.weight(1f)
                ) {
                    Text(
                        text = result.value.name + stringResource(id = R.string.text_operation_manual),
                        color = Color(0xFF13161A),
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.pingfang_bold))
                    )

                    Spacer(modifier = Modifier.height(11.5.dp))
                    Text(
                        text = stringResource(id = R.string.text_device_operation_manual),
                        color = Color(0xFF636566),
                        fontSize = 13.sp,
                        fontFamily = FontFamily(Font(R.font.pingfang_medium))
                    )
                }

                // clickable sits on the 22dp icon alone, so taps elsewhere on the row do nothing.
                Icon(
                    imageVector = Icons.Filled.ChevronRight,
                    contentDescription = "",
                    modifier = Modifier
                        .width(22.dp)
                        .height(22.dp)
                        .clickable {
                            HowToUseItemClick(
                                navController = navController,
                                result
                            )
                        },
                    tint = Color(0xFF13161A)
                )

                Spacer(modifier = Modifier.width(22.5.dp))
            }

            Spacer(modifier = Modifier.height(22.dp))

            // Drawn after every entry, including the last, and inset 16dp on both sides.
            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = Color(0xFFF0F1F2)
            )
        }
    }
}
