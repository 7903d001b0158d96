/*
 * Builds the About screen as one Compose function: a header with a back control, an app image and
 * a version line, then three tappable rows for policy, terms and upgrade. AboutViewModel is the
 * only data source. Its state is observed through Orbit, and getDeviceInfo is called once when the
 * page enters composition. The image shows state.drawable when it is set and the bundled
 * about_ibliss mipmap otherwise, decoded through a Coil loader that can handle animated images.
 * The policy and terms rows navigate through the shared nav controller. The upgrade row only shows
 * a snackbar in the Scaffold's host.
 */
package com.calrano.ibliss.ui.pages.mine.about

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.tooling.preview.Preview
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.NavPage
import com.calrano.ibliss.R
import com.calrano.ibliss.ui.widgets.PreviewInit
import com.calrano.ibliss.utils.debouncedClickable
import com.calrano.ibliss.viewmodel.AboutViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.compose.navigation.koinNavViewModel
import org.orbitmvi.orbit.compose.collectAsState

/**
 * The opt-in lets the body call Material3 APIs marked ExperimentalMaterial3Api without a compile
 * error.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutPage() {
    val navController = LocalNavController.current
    // Koin resolves the view model against the current navigation back stack entry, so it lives as
    // long as this destination and is shared by recompositions of the page.
    val model = koinNavViewModel<AboutViewModel>()
    // Orbit's collectAsState exposes the container's state as Compose State, so every new state
    // the view model emits recomposes the parts that read it.
    val state by model.collectAsState()
    // The scope is tied to this composition; snackbar coroutines launched from click handlers are
    // cancelled when the page leaves the screen.
    val scope = rememberCoroutineScope()
    // The host state is remembered so that a snackbar already showing survives recomposition; the
    // Scaffold's SnackbarHost and the click handlers share this one instance.
    val snackBarState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // This Coil loader chooses its decoder by API level, so animated drawables can play instead of
    // showing only a still frame.
    val imageLoader = ImageLoader.Builder(context)
        .components {
            // Android's ImageDecoder exists only from API 28 (P), so ImageDecoderDecoder is used
            // there; older devices fall back to Coil's GifDecoder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()
    // While state.drawable is null the painter loads the bundled mipmap. Once the view model sets
    // a drawable, the new model value makes the painter load that drawable instead.
    val painter = rememberAsyncImagePainter(
        model = state.drawable ?: R.mipmap.about_ibliss,
        imageLoader = imageLoader
    )

    // The Unit key makes this run once each time the page enters composition and never on
    // recomposition. Anything it produces reaches the UI only through state.
    LaunchedEffect(Unit) {
        model.getDeviceInfo()
    }

    // The bottomBar slot holds a transparent TopAppBar with an empty title and navigation icon;
    // the real header is drawn inside the list.
    Scaffold(
        bottomBar = {
            TopAppBar(
                title = {},
                navigationIcon = {

                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                )
            )
        },
        snackbarHost = {
            SnackbarHost(snackBarState) {
                // Each queued message is drawn with 5dp rounded corners instead of the default
                // snackbar shape.
                Snackbar(
                    snackbarData = it,
                    shape = RoundedCornerShape(5.dp)
                )

            }
        }
    ) {
        // The Scaffold passes its bar and inset padding in as it; using it as contentPadding keeps
        // the last rows from sitting under the bottom bar.
        LazyColumn(contentPadding = it) {
            item {
                // The header box has a vertical gradient from white at the top to a faint grey at
                // the bottom, behind the back row, the image and the version text.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    Color.White,
                                    Color(0xFF4D4D4D).copy(alpha = 0.1f)
                                )
                            )
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        Spacer(modifier = Modifier.height(27.5.dp))
                        // The back icon and the trailing spacer are both 30dp wide, and the title
                        // takes the remaining width by weight. For example, on a 360dp screen with
                        // 20dp padding each side, the title gets 360 − 40 − 60 = 260dp starting
                        // 50dp from each edge, so its centred text sits at the screen's centre.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Tapping the back icon pops this destination off the shared nav
                            // controller's back stack, through the project's debouncedClickable
                            // helper.
                            Icon(
                                modifier = Modifier
                                    .width(30.dp)
                                    .height(30.dp)
                                    .debouncedClickable(true, { navController.popBackStack() }),
                                imageVector = Icons.Filled.ChevronLeft,
                                contentDescription = "",
                                tint = Color(0xFF13161A)
                            )
                            Text(
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(R.font.pingfang_bold)),
                                color = Color(0xFF13161A),
                                textAlign = TextAlign.Center,
                                text = stringResource(R.string.text_about),
                                modifier = Modifier.weight(1f)
                            )
                            Spacer(Modifier.width(30.dp))
                        }
                        Spacer(modifier = Modifier.height(42.dp))
                        // The painter built above is drawn at a fixed 74dp square, whether it
                        // holds the bundled mipmap or the view model's drawable.
                        Image(
                            painter = painter,
                            contentDescription = "",
                            modifier = Modifier
                                .width(74.dp)
                                .height(74.dp)
                        )
                        Spacer(modifier = Modifier.height(28.dp))
                        // The version text comes straight from state.currentVersion and changes
                        // whenever the view model emits a new value.
                        Text(
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.opposans_m)),
                            color = Color(0xFF13161A),
                            textAlign = TextAlign.Center,
                            text = state.currentVersion,
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        Text(
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.pingfang_medium)),
                            color = Color(0xFF13161A),
                            textAlign = TextAlign.Center,
                            text = stringResource(R.string.text_current_app_version),
                        )
                        Spacer(modifier = Modifier.height(20.dp))

                    }
                }
            }
            // The spacer items between rows are separate list items, so the row items never carry
            // their own vertical margins.
            item {
                Spacer(modifier = Modifier.height(30.dp))
            }
            item {
                // The whole row is clickable. It navigates with the name of NavPage.PolicyPage as
                // the route string, so that name must match the route registered in the nav graph.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .fillMaxWidth()
                        .clickable { navController.navigate(NavPage.PolicyPage.name) },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(R.mipmap.about_policy), contentDescription = null)
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(
                        text = stringResource(R.string.text_policy),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(
                            Font(R.font.pingfang_medium)
                        ),
                        color = Color(0xFF13161A),
                        textAlign = TextAlign.Center
                    )
                    // The weighted spacer takes all free width between the label and the chevron,
                    // which pushes the chevron to the row's end edge whatever the label's length.
                    Spacer(modifier = Modifier.weight(1f))
                    Icon(
                        modifier = Modifier
                            .width(30.dp)
                            .height(30.dp),
                        imageVector = Icons.Filled.ChevronRight,
                        contentDescription = "",
                        tint = Color(0xFF888B8C)
                    )
                }
            }
            item {
                Spacer(modifier = Modifier.height(25.5.dp))
            }
            item {
                // Tapping anywhere in the row opens the route named by NavPage.AgreementPage.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .fillMaxWidth()
                        .clickable { navController.navigate(NavPage.AgreementPage.name) },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(R.mipmap.about_agreement), contentDescription = null)
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(
                        text = stringResource(R.string.text_term),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(
                            Font(R.font.pingfang_medium)
                        ),
                        color = Color(0xFF13161A),
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // This chevron has its own clickable with the same route as the row. A tap on
                    // the icon is handled by the icon and not by the row, and either way it
                    // reaches the agreement page.
                    Icon(
                        modifier = Modifier
                            .width(30.dp)
                            .height(30.dp)
                            .clickable { navController.navigate(NavPage.AgreementPage.name) },
                        imageVector = Icons.Filled.ChevronRight,
                        contentDescription = "",
                        tint = Color(0xFF888B8C)
                    )
                }
            }
            item {
                Spacer(modifier = Modifier.height(25.5.dp))
            }
            item {
                // Unlike the other two rows, this row does not navigate. A tap only shows a
                // snackbar through the shared host state.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .fillMaxWidth()
                        .clickable {
                            // showSnackbar is a suspend call that waits until the snackbar is
                            // dismissed or times out, so it has to run in a coroutine launched
                            // from the remembered scope. A second tap queues another message
                            // behind the first.
                            scope.launch {
                                snackBarState.showSnackbar("")
                            }
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(R.mipmap.about_upgrade), contentDescription = null)
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(
                        text = stringResource(R.string.text_app_upgrade),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(
                            Font(R.font.pingfang_medium)
                        ),
                        color = Color(0xFF13161A),
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // The chevron repeats the row's snackbar action, so a tap on the icon has the
                    // same effect as a tap on the row.
                    Icon(
                        modifier = Modifier
                            .width(30.dp)
                            .height(30.dp)
                            .clickable { scope.launch { snackBarState.showSnackbar("") } },
                        imageVector = Icons.Filled.ChevronRight,
                        contentDescription = "",
                        tint = Color(0xFF888B8C)
                    )
                }
            }
            item {
                Spacer(modifier = Modifier.height(25.5.dp))
            }
        }
    }
}

@Preview
@Composable
fun PreviewAboutPage() {
    // The preview gives PreviewInit an empty content block, so AboutPage itself is not composed in
    // this preview.
    PreviewInit {

    }
}
