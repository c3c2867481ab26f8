/*
 * Shows promotion banners as a horizontally paging, auto-scrolling carousel of rounded, clickable
 * images. SliderBanner builds the pager state from the list size and a text interval, then hands
 * each page index to Banner. Banner loads an image sized to the screen width and passes taps to
 * the shared onClick callback.
 */
package ru.dalvoza.home.ui.banners

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.collections.immutable.ImmutableList
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.presentation.base.extension.dpToPx
import ru.pridano.design.compose.designsystem.HorizontalInfiniteAutoScrollPager
import ru.pridano.design.compose.designsystem.rememberInfiniteAutoScrollPagerState

@Composable
internal fun SliderBanner(
    bannerList: ImmutableList<Banner>,
    autoScrollInterval: String?,
    onClick: (Banner) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The interval arrives as text: null or non-numeric input such as "abc" becomes 0, and "3000"
    // becomes 3000. Page content reads bannerList[index], so it relies on the pager only passing
    // indexes below bannerList.size.
    HorizontalInfiniteAutoScrollPager(
        state = rememberInfiniteAutoScrollPagerState(
            infiniteCount = bannerList.size,
            scrollDelayMillis = autoScrollInterval?.toIntOrNull() ?: 0,
        ),
        contentPadding = PaddingValues(horizontal = 26.dp),
        modifier = modifier,
        contentFactory = { index ->
            Banner(
                banner = bannerList[index],
                onClick = onClick,
            )
        },
    )
}

@Composable
internal fun Banner(
    banner: Banner,
    onClick: (Banner) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The image width follows the current screen width, converted from dp by dpToPx, so the URL
    // requests an image fitted to the device.
    val screenWidthPx: Int = dpToPx(LocalConfiguration.current.screenWidthDp.toFloat())
    Column(modifier = modifier) {
        // Padding comes before clip and clickable, so the 6dp gap stays outside the rounded,
        // tappable area.
        GlideImage(
            imageModel = { banner.image.urlForWidth(screenWidthPx) },
            modifier = Modifier
                .padding(horizontal = 6.dp)
                .clip(shape = RoundedCornerShape(12.dp))
                .clickable { onClick(banner) },
            imageOptions = ImageOptions(contentScale = ContentScale.FillWidth),
        )
    }
}
