/*
 * Shows promotion banners as a horizontally scrolling row that snaps to an item after a fling.
 * Each banner is a Glide image loaded from a URL chosen for the screen's pixel width, and a tap on
 * it is passed to onClick. The same LazyListState drives both the row and its snap behaviour, so a
 * state supplied by the caller controls scrolling and snapping together.
 */
package ru.dalvoza.home.ui.banners

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList as Items
import com.skydoves.landscapist.glide.GlideImage
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.presentation.base.extension.dpToPx

@ExperimentalFoundationApi
@Composable
fun ThreeColumnsSlider(
    bannerList: Items<Banner>,
    onClick: (Banner) -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
) {
    val configuration = LocalConfiguration.current
    // The URL width follows the whole screen width, converted to pixels, not the 85% slot each
    // image occupies.
    val screenWidthPx = dpToPx(configuration.screenWidthDp.toFloat())
    LazyRow(
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(start = 16.dp, end = 4.dp),
        flingBehavior = rememberSnapFlingBehavior(lazyListState = state),
    ) {
        // Banner ids serve as item keys, so they must be unique within bannerList, since LazyRow
        // rejects duplicate keys. With fillParentMaxWidth(0.85f) the next banner stays partly
        // visible. Each item's 12dp end padding plus the row's 4dp end padding leaves 16dp after
        // the last banner, matching the 16dp at the start.
        items(bannerList, key = { it.id }) { banner ->
            GlideImage(
                imageModel = { banner.image.urlForWidth(screenWidthPx) },
                modifier = Modifier
                    .fillParentMaxWidth(0.85f)
                    .padding(end = 12.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .clickable(onClick = { onClick(banner) }),
            )
        }
    }
}
