/*
 * Shows a horizontally scrolling row of tag banners. TagsBanner places each Banner in a snapping
 * LazyRow and draws it through TagBannerItem, a bordered rounded pill with a small image and a
 * label. Image URLs are picked using the screen width in pixels, and clicks go back to the caller
 * with the tapped Banner.
 */
package ru.dalvoza.home.ui.banners

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import kotlinx.collections.immutable.ImmutableList as Items

import com.skydoves.landscapist.glide.GlideImage

import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.presentation.base.extension.dpToPx
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.design.compose.HSpacer

@Composable
fun TagsBanner(
    bannerList: Items<Banner>,
    onClick: (Banner) -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
) {
    // Converts the screen width from dp to pixels once, and passes it to urlForWidth for every
    // item.
    val screenWidthPx =
        dpToPx(LocalConfiguration.current.screenWidthDp.toFloat())
    // With each item's own 8dp end padding, the last item ends 12dp (8 + 4) from the row's end,
    // while the first starts 16dp in.
    val padding = PaddingValues(start = 16.dp, end = 4.dp)
    // Built from the same state as the LazyRow, so flings settle on an item boundary.
    val snappingFlingBehavior = rememberSnapFlingBehavior(state)

    LazyRow(
        modifier = modifier,
        state = state,
        contentPadding = padding,
        flingBehavior = snappingFlingBehavior,
    ) {
        // Keying by banner.id keeps each item tied to its banner across list changes. Ids must be
        // unique, because LazyRow rejects duplicate keys.
        items(
            bannerList,
            key = { banner -> banner.id },
        ) { banner ->
            Box(modifier = Modifier.padding(end = 8.dp)) {
                // The lambda captures this banner, so the caller's onClick receives the tapped
                // Banner.
                TagBannerItem(
                    name = banner.name,
                    image = banner.image.urlForWidth(screenWidthPx),
                    onClick = { onClick(banner) },
                )
            }
        }
    }
}

@Composable
fun TagBannerItem(
    name: String,
    image: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This colour is used only for the 1dp border stroke.
    val backgroundColor =
        LocalNewColors.current.color7

    // Clip comes before clickable so the ripple stays inside the 24dp rounded shape. Padding comes
    // after clickable, so the padded area also responds to taps.
    Row(
        modifier =
            modifier
                .border(
                    BorderStroke(1.dp, backgroundColor),
                    RoundedCornerShape(24.dp),
                ).clip(
                    RoundedCornerShape(24.dp),
                ).clickable(
                    onClick = onClick,
                ).padding(
                    horizontal = 24.dp,
                    vertical = 12.dp,
                ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image is fixed at 24dp square, whatever size the URL's image has.
        GlideImage(
            imageModel = { image },
            modifier =
                Modifier
                    .size(24.dp),
        )

        HSpacer(4f)

        // The label is centred and takes its style and colour from the current composition locals.
        Text(
            text = name,
            style = LocalNewTypography.current.body2Medium,
            color = LocalNewColors.current.color12,
            textAlign = TextAlign.Center,
        )
    }
}
