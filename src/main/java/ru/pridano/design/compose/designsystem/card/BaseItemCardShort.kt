/*
 * Renders a compact product card as one column: a swipeable media pager with an optional promo
 * badge and favorite icon laid over it, then a price row with an add-to-cart button, a row with
 * the old price and discount, and the item name. Every value shown is read from BaseItemCardState
 * on each recomposition. The card keeps no data of its own, only a remembered interaction source
 * for the favorite ripple. Cart button behaviour comes entirely from QaAddToCartButton and the
 * cartBtnState passed in. Image pages load through Glide and video pages go to
 * BaseItemCardVideoPlayer.
 */
package ru.pridano.design.compose.designsystem.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.shape.RoundedCornerShape

import com.skydoves.landscapist.glide.GlideImage

import ru.dalvoza.presentation.ui.LocalColorsV3
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.design.compose.HSpacer
import ru.pridano.design.compose.QaAddToCartButton
import ru.pridano.design.compose.QaItemCartBtnState
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseBadge
import ru.pridano.design.compose.designsystem.BadgeColor
import ru.pridano.design.compose.designsystem.BaseSlotType
import ru.pridano.design.compose.designsystem.HorizontalPagerWithIndicator
import ru.pridano.customer.R

/**
 * The modifier parameter is applied only to the outer Column, while inner parts use fixed sizes
 * such as the 156.dp media height and the 20.dp icon.
 */
@Composable
fun BaseItemCardShort(
    state: BaseItemCardState,
    cartBtnState: QaItemCartBtnState,
    modifier: Modifier = Modifier
) {
    Column(modifier) {

        // Children of this Box draw in declaration order, so the pager must come first for the
        // badge and favorite icon to appear on top of the media.
        Box {
            // The page lambda indexes state.media directly, so the count passed here must match
            // that list's size or a page lookup can go out of bounds.
            HorizontalPagerWithIndicator(
                state.media.size,
                { index ->
                    val mediaItem = state.media[index]
                    // Clipping here rounds the corners of both the media and the tint Surface
                    // drawn over it, since both are children of this Box.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(156.dp)
                            .clip(RoundedCornerShape(12.dp))
                    ) {
                        // Each page picks its renderer from the subtype of the media item at that
                        // index.
                        when (mediaItem) {
                            is BaseItemCardState.MediaItem.ImageItem -> {
                                // The same placeholder drawable is used for preview, loading and
                                // failure, so a failed load still fills the page instead of
                                // leaving it blank.
                                GlideImage(
                                    imageModel = { mediaItem.uri },
                                    modifier = Modifier
                                        .fillMaxSize(),
                                    previewPlaceholder = R.drawable.bg_product_placeholder,
                                    loading = {
                                        Image(
                                            painter = painterResource(R.drawable.bg_product_placeholder),
                                            null,
                                            modifier = Modifier.fillMaxSize()
                                        )
                                    },
                                    failure = {
                                        Image(
                                            painter = painterResource(R.drawable.bg_product_placeholder),
                                            null,
                                            modifier = Modifier.fillMaxSize()
                                        )
                                    }
                                )
                            }

                            is BaseItemCardState.MediaItem.VideoItem -> {
                                // The video player gets the same full-size modifier as images, so
                                // both media kinds fill the clipped 156.dp page.
                                BaseItemCardVideoPlayer(
                                    uri = mediaItem.uri,
                                    modifier = Modifier.fillMaxSize()
                                )
                            }
                        }
                        // Light tint drawn over the media
                        Surface(
                            modifier = Modifier
                                .fillMaxSize(),
                            color = LocalNewColors.current.color8.copy(0.03f),
                        ) {}
                    }
                },
                Modifier
                    .fillMaxWidth()
                    .height(156.dp)
            )

            // A badge appears only when promo is non-null and non-empty, so a promo of "" shows
            // nothing, just like null.
            state.promo?.takeIf { it.isNotEmpty() }?.let { promoLabel ->
                Box(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(horizontal = 8.dp, vertical = 8.dp),
                ) {
                    BaseBadge(
                        text = promoLabel,
                        colors = BadgeColor.Green,
                        style = BaseSlotType.FirstSlotType
                    )
                }
            }

            // The explicit comparison with true means only true shows the icon.
            if (state.favoriteIconVisible == true) {
                // The ripple is unbounded, so its effect can spread beyond the 20.dp icon, and the
                // remembered interaction source stays the same across recompositions.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(horizontal = 8.dp, vertical = 8.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false),
                            onClick = state.onFavoriteClick
                        ),
                ) {
                    // The card never flips isFavorite itself, so onFavoriteClick must lead to a
                    // new state for the icon to change.
                    val icon = if (state.isFavorite) R.drawable.ic_favorite_enabled
                    else R.drawable.ic_favorite_disabled
                    Image(
                        painter = painterResource(icon),
                        null,
                        modifier = Modifier
                            .size(20.dp)
                    )
                }
            }
        }

        VSpacer(12f)

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // A null price becomes empty text, and the cart button is still shown.
            Text(
                text = state.price.orEmpty(),
                color = LocalNewColors.current.color12,
                style = LocalNewTypography.current.priceStyle.copy(
                    fontSize = 18.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Bold
                ),
            )
            // The weighted Spacer takes the row's spare width, placing the price at the start and
            // the cart button after the gap.
            Spacer(modifier = Modifier.weight(1f))
            QaAddToCartButton(cartBtnState)
        }
        VSpacer(2f)
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The struck-through old price is drawn only when oldPrice is non-null.
            state.oldPrice?.let {
                Text(
                    text = it,
                    color = LocalColorsV3.current.oldPriceColor,
                    style = LocalNewTypography.current.oldPriceStyle.copy(
                        textDecoration = TextDecoration.LineThrough
                    )
                )
            }

            // This gap is added even when there is no old price, so a lone discount badge still
            // starts after the gap.
            HSpacer(6f)

            // The discount text is shown unchanged in a light red badge; a null discount leaves
            // the row without it.
            state.discount?.let { discount ->
                BaseBadge(text = discount, style = BaseSlotType.FirstSlotType, colors = BadgeColor.RedLight)
            }
        }

        VSpacer(4f)
        // The name is limited to two lines, so longer names are cut off.
        Text(
            text = state.name,
            color = LocalNewColors.current.color12,
            style = LocalNewTypography.current.titleStyle,
            maxLines = 2
        )
    }
}
