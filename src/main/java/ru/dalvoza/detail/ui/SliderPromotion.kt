/*
 * Shows promotions in a horizontal pager that scrolls by itself and loops, with each page a
 * rounded banner image that can be tapped. SliderPromotion builds the pager state from the list
 * size and maps each page index back to a promotion. PromotionItem loads that promotion's first
 * image through Glide at its largest scaled width and passes the promotion to onClick on tap.
 */
package ru.dalvoza.detail.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList as Items
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import ru.dalvoza.domain.promotion.Promotion
import ru.pridano.design.compose.designsystem.HorizontalInfiniteAutoScrollPager
import ru.pridano.design.compose.designsystem.rememberInfiniteAutoScrollPagerState

@Composable
fun SliderPromotion(
    promotions: Items<Promotion>,
    onClick: (Promotion) -> Unit,
    modifier: Modifier = Modifier
) {
    // The delay is in milliseconds, so pages turn automatically every five seconds.
    val pagerState = rememberInfiniteAutoScrollPagerState(
        infiniteCount = promotions.size,
        scrollDelayMillis = 5000
    )

    HorizontalInfiniteAutoScrollPager(
        state = pagerState,
        contentPadding = PaddingValues(horizontal = 8.dp),
        modifier = modifier
    ) { index ->
        val promotion = promotions[index]
        // index is used directly on promotions, so it has to stay below promotions.size, the count
        // the pager state was given.
        PromotionItem(promotion, onClick)
    }
}

@Composable
internal fun PromotionItem(promotion: Promotion, onClick: (Promotion) -> Unit, modifier: Modifier = Modifier) {
    // first() throws on an empty images list, so every promotion needs at least one image.
    val imagePresentation = promotion.images.first()
    Column(modifier = modifier) {
        // imageModel asks for the widest scaled variant: widths 320, 640 and 1080 give
        // urlForWidth(1080), and maxOf throws if scaled is empty. clip comes before clickable, so
        // the press indication is cut to the rounded corners.
        GlideImage(
            imageModel = {
                imagePresentation.urlForWidth(
                    imagePresentation.scaled.maxOf { image ->
                        image.width
                    }
                )
            },
            imageOptions = ImageOptions(
                contentDescription = null,
                contentScale = ContentScale.FillWidth
            ),
            modifier = Modifier
                .padding(horizontal = 6.dp)
                .clip(RoundedCornerShape(12))
                .clickable { onClick(promotion) }
        )
    }
}
