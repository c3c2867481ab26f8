/*
 * Shows banners as a horizontal row of rounded images that snaps to items when flung, and calls
 * onClick with the tapped banner. Each image's width is a share of the row width chosen from
 * mobileSize. Each image is loaded by passing the full screen width in pixels to urlForWidth.
 * Callers can pass their own LazyListState to observe or drive scrolling.
 */
package ru.dalvoza.home.ui.banners

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.collections.immutable.ImmutableList
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.domain.promotion.PromotionItem
import ru.dalvoza.presentation.base.extension.dpToPx
import ru.pridano.customer.R

@Composable
fun SmallSlider(
    bannerList: ImmutableList<Banner>,
    onClick: (Banner) -> Unit,
    mobileSize: PromotionItem?,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
) {
    // Computed once per composition and shared by all banners, so every image is requested for the
    // full screen width even though it is drawn narrower.
    val screenWidthPx = dpToPx(LocalConfiguration.current.screenWidthDp.toFloat())
    // Share of the row width taken by one banner
    val fraction = when (mobileSize) {
        PromotionItem.FourItems -> 0.245f
        PromotionItem.ThreeItems -> 0.33f
        // A missing size falls back to the four-item share, so a 400 px row gives each banner
        // about 98 px.
        null -> 0.245f
    }
    // The 4 dp end padding plus the 12 dp gap after each image leaves 16 dp after the last banner,
    // matching the 16 dp at the start.
    val paddingValue = PaddingValues(
        start = 16.dp,
        end = 4.dp
    )

    // It is tied to the same state as the row, so a fling settles on an item boundary.
    val flingBehavior = rememberSnapFlingBehavior(
        lazyListState = state,
    )

    LazyRow(
        modifier = modifier,
        state = state,
        contentPadding = paddingValue,
        reverseLayout = false,
        flingBehavior = flingBehavior,
    ) {
        // Keying by id keeps each item's identity when the list changes. LazyRow throws if two
        // banners share an id.
        items(
            items = bannerList,
            key = { banner -> banner.id }
        )
        { banner ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                GlideImage(
                    imageModel = { banner.image.urlForWidth(screenWidthPx) },
                    modifier = Modifier
                        .fillParentMaxWidth(fraction)
                        .padding(end = 12.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .clickable {
                            onClick(banner)
                        },
                    imageOptions = ImageOptions(
                        contentScale = ContentScale.FillWidth
                    ),
                    previewPlaceholder = R.drawable.bg_product_placeholder
                )
            }
        }
    }
}
