/*
 * Shows a place's details and switches between a loader, the ready content and an error view
 * according to an AboutPlaceState, animating the switch. AboutPlaceScreen picks the branch and
 * passes the optional marker icon resources down to ReadyState. ReadyState stacks the title, an
 * optional description, a chip flow with an optional distance element, a single-marker map, metro
 * stations, a photo pager and an optional pick button. PhotosPagerWithIndicator pairs a horizontal
 * pager with dots driven by the pager's current page. User actions (retry, map tap, pick) go back
 * through callbacks carried in the state.
 */
package ru.dalvoza.design.place.about

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.skydoves.landscapist.glide.GlideImage

import kotlinx.collections.immutable.persistentSetOf

import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.presentation.map.ClusteredMarkerLayer
import ru.dalvoza.presentation.map.compose.ClusteredMarkersMap
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.QaErrorScreenState as ErrorScreen
import ru.pridano.design.compose.HSpacer as Hr
import ru.pridano.design.compose.QaLoader
import ru.pridano.design.compose.VSpacer as Vr
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseIconType
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import app.map.Marker
import kotlinx.collections.immutable.persistentListOf as ImmutableLists

/**
 * Entry composable; the two icon resources are passed through unchanged to the map in the Ready
 * branch.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
internal fun AboutPlaceScreen(
    state: AboutPlaceState,
    normalMarkerIconRes: Int? = null,
    selectedMarkerIconRes: Int? = null,
) {
    // contentKey uses the state's class, so the transition plays only when the subtype changes
    // (Loading to Ready, Ready to Error). Two successive Ready instances share a key and recompose
    // in place without replaying the animation. animateContentSize smooths the height change, for
    // example from the 150dp loader box to the taller Ready column.
    updateTransition(targetState = state, label = "Screen state").AnimatedContent(
        modifier = Modifier.animateContentSize(),
        contentKey = { it::class },
    ) { state ->
        when (state) {
            is AboutPlaceState.Loading -> {
                // The fixed 150dp height keeps the loading area a stable size before the real
                // content's height is known.
                Box(
                    modifier = Modifier
                        .height(150.dp)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    QaLoader()
                }
            }
            is AboutPlaceState.Ready -> {
                ReadyState(
                    readyState = state,
                    normalMarkerIconRes = normalMarkerIconRes,
                    selectedMarkerIconRes = selectedMarkerIconRes,
                )
            }
            is AboutPlaceState.Error -> {
                // Retry is delegated to the callback held by the Error state; the screen itself
                // does not reload anything.
                ErrorScreen(
                    throwable = state.error,
                    onRetryClick = state.onRetryClick,
                )
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PhotosPagerWithIndicator(photos: List<ScaledImage>) {
    val pageCount = photos.size
    // rememberPagerState takes a page-count lambda. Remembering it keyed on pageCount yields a new
    // lambda whenever the photo list size changes, so the pager sees the updated count.
    val pagerState = rememberPagerState(pageCount = remember(pageCount) { { pageCount } })
    Box {
        // beyondViewportPageCount = 3 composes up to three pages on each side of the visible one,
        // so neighbouring images begin loading before the user swipes to them.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.height(150.dp),
            beyondViewportPageCount = 3,
            pageSpacing = 16.dp,
        ) { page ->
            val photo = photos[page]
            // Each page clips its image to 12dp rounded corners. previewPlaceholder is used by
            // Landscapist only in the IDE preview, not at runtime.
            GlideImage(
                imageModel = AboutPlaceScreenPhotosPagerWithIndicatorClosure1x1x1(photo),
                modifier = Modifier.clip(RoundedCornerShape(12.dp)),
                previewPlaceholder = R.drawable.bg_product_placeholder,
            )
        }
        // The indicator appears only with two or more photos; a single photo shows no dots.
        if (pageCount > 1) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.Center,
            ) {
                // Draws one 6dp dot per page. Reading pagerState.currentPage here recomposes the
                // row as the page changes. With 3 photos on page 1, the dots are half-white,
                // white, half-white.
                repeat(pageCount) { index ->
                    val color = if (pagerState.currentPage == index) Color.White else Color.White.copy(alpha = 0.5f)
                    Canvas(modifier = Modifier.size(6.dp)) {
                        drawCircle(color = color)
                    }
                    Hr(6.dp)
                }
            }
        }
    }
}

/**
 * Lays out the loaded place; every section after the title is conditional on the state's fields
 * except the chip row.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReadyState(
    readyState: AboutPlaceState.Ready,
    normalMarkerIconRes: Int?,
    selectedMarkerIconRes: Int?,
) {
    Column(
        modifier = Modifier.padding(horizontal = 24.dp),
    ) {
        Text(
            text = readyState.title,
            color = LocalNewColors.current.color12,
            style = LocalNewTypography.current.title,
        )
        // When description is null, both the spacer and the text are skipped, so no empty gap
        // remains.
        readyState.description?.let { description ->
            Vr(8.dp)
            Text(
                text = description,
                color = LocalNewColors.current.color12,
                style = LocalNewTypography.current.body,
            )
        }
        Vr(8.dp)
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            FlowRow(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(end = 8.dp),
                mainAxisAlignment = MainAxisAlignment.Start,
                mainAxisSpacing = 12.dp,
                crossAxisSpacing = 6.dp,
                content = { AboutPlaceScreenReadyStateClosure1x1x1(readyState).invoke() },
            )
            // The distance element animates in or out as distance becomes non-null or null,
            // instead of popping.
            AnimatedVisibility(
                visible = readyState.distance != null,
                content = { AboutPlaceScreenReadyStateClosure1x1x2(readyState).invoke(this) },
            )
        }
        // The map block, including its 24dp top spacer, is composed only when showMap is true.
        if (readyState.showMap) {
            Vr(24.dp)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp)
                    .clip(RoundedCornerShape(12.dp)),
            ) {
                // Map with one marker at the place's location; its id is in the highlighted set, so
                // the camera frames it.
                ClusteredMarkersMap(
                    layers = ImmutableLists(
                        *arrayOf(
                            ClusteredMarkerLayer(
                                id = "single",
                                markers = ImmutableLists(
                                    *arrayOf(
                                        Marker(
                                            location = readyState.location,
                                            isActive = true,
                                            id = readyState.id,
                                            onClick = {},
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ),
                    modifier = Modifier.fillMaxSize(),
                    highlightedMarkerIds = persistentSetOf(readyState.id),
                    zoomGesturesEnabled = false,
                    scrollGesturesEnabled = false,
                    rotateGesturesEnabled = false,
                    tiltGesturesEnabled = false,
                    markerIcon = normalMarkerIconRes,
                    selectedMarkerIcon = selectedMarkerIconRes,
                )
                // The transparent Surface is declared after the map, so it is drawn above it and
                // receives taps across the whole 150dp box, forwarding them to onMapClick. Since
                // all map gestures are disabled, the map itself does not react to touches.
                Surface(
                    onClick = readyState.onMapClick,
                    color = Color.Transparent,
                    modifier = Modifier.fillMaxSize(),
                    shape = RoundedCornerShape(12.dp),
                ) {
                    // do nothing
                }
            }
        }
        // The metro section and its spacer appear only when at least one station is present.
        if (readyState.metro.isNotEmpty()) {
            Vr(24.dp)
            MetroList(readyState.metro, Modifier.fillMaxWidth())
        }
        // An empty photo list skips the pager entirely, so the pager never receives a page count
        // of zero.
        if (readyState.photos.isNotEmpty()) {
            Vr(24.dp)
            PhotosPagerWithIndicator(photos = readyState.photos)
        }
        // This spacer is always added, so the column ends with 24dp of space even without the
        // button.
        Vr(24.dp)
        // The pick button shows the place_take_here string and hands clicks to onPickThereClick
        // from the state.
        if (readyState.showPickThereButton) {
            BaseButton(
                modifier = Modifier.fillMaxWidth(),
                style = BaseButtonStyle.FilledStyle,
                iconType = BaseIconType.FirstIconType,
                text = stringResource(R.string.place_take_here),
                onClick = readyState.onPickThereClick,
            )
            // A second 24dp spacer follows the button, so the button is padded equally above and
            // below.
            Vr(24.dp)
        }
    }
}
