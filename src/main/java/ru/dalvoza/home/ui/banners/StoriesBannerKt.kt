/*
 * Draws a horizontal, snapping row of round story previews, each captioned with its banner name.
 * StoriesBanner walks the banner list and passes each banner's name, preview and seen flag to
 * StoriesItem, wrapping the click so the caller receives the whole Banner. A banner counts as seen
 * when its id appears in bannerHistoryIds. StoriesItem then chooses the ring colours from that
 * flag and reuses one interaction source for both the press scale and the click.
 */
package ru.dalvoza.home.ui.banners

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList as Items
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.presentation.base.extension.getScaleForInteraction as animateScale
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.design.compose.VSpacer
import ru.pridano.customer.R
import com.skydoves.landscapist.glide.GlideImage

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StoriesBanner(
    bannerList: Items<Banner>,
    bannerHistoryIds: Items<String>,
    onClick: (Banner) -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
) {
    // Snap flinging settles the row on item positions. The 4dp end padding plus each item's 8dp
    // trailing padding leaves 12dp after the last story.
    LazyRow(
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(start = 16.dp, end = 4.dp),
        flingBehavior = rememberSnapFlingBehavior(state),
    ) {
        // Ids serve as lazy keys, so they must be unique within bannerList, because Compose
        // rejects duplicate keys.
        items(bannerList, key = { banner -> banner.id }) { banner ->
            Box(modifier = Modifier.padding(end = 8.dp)) {
                // The seen check scans bannerHistoryIds once per composed item.
                StoriesItem(
                    banner.name,
                    banner.preview,
                    bannerHistoryIds.contains(banner.id),
                    { onClick(banner) }
                )
            }
        }
    }
}

@Composable
fun StoriesItem(
    title: String,
    image: String,
    seen: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val interaction = remember { MutableInteractionSource() }
    // The same interaction source goes to clickable below, so the scale is derived from the
    // presses that also trigger onClick.
    val scale = animateScale(interaction, 0.9f)

    // Seen stories get a flat ring, unseen ones a gradient
    val colors =
        if (seen) {
            // Two equal stops give a flat ring while still using the same gradient brush as unseen
            // stories.
            val color = LocalNewColors.current.color19
            listOf(color, color)
        } else {
            listOf(LocalNewColors.current.color0, LocalNewColors.current.color29)
        }

    // Example: the outer box is 76 + 2 × 2 = 80dp and the 2dp ring is drawn inside it, leaving
    // exactly 76dp for the image.
    val brush = Brush.linearGradient(colors = colors)
    val width = 76.dp
    val borderWidth = 2.dp
    Column(
        modifier = modifier.width(88.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The layer scale is applied before sizing and clipping, so the ring, the image and the
        // touch area scale together. Ripple is disabled, leaving the scale as the only press
        // feedback.
        Box(
            modifier = Modifier
                .graphicsLayer(scaleX = scale, scaleY = scale)
                .size(width + borderWidth * 2)
                .clip(CircleShape)
                .border(borderWidth, brush, CircleShape)
                .clickable(interactionSource = interaction, indication = null, onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            // The image's own 2dp white border, drawn inside its 76dp, separates the picture from
            // the coloured ring.
            GlideImage(
                imageModel = { image },
                modifier = Modifier
                    .size(width)
                    .background(Color.White)
                    .clip(CircleShape)
                    .border(borderWidth, Color.White, CircleShape),
                previewPlaceholder = R.drawable.bg_product_placeholder,
            )
        }
        VSpacer(height = 4.dp)
        // The caption is centred within the 88dp column and cut off with an ellipsis after two
        // lines.
        Text(
            text = title,
            color = LocalNewColors.current.color12,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            style = LocalNewTypography.current.caption2Medium,
            maxLines = 2
        )
    }
}
