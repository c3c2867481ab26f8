/*
 * Draws a fixed-size product card: an image with an optional promo tag and a favourite heart laid
 * over it, then a row with the crossed-out old price and a discount tag, the current price, and a
 * title of up to two lines. The card holds no state of its own. Everything it shows comes from the
 * parameters, and taps leave only through the two callbacks, each given the article. The heart has
 * its own clickable, which takes the tap, so tapping it calls onFavoriteClick and not onClickItem.
 */
package ru.pridano.design.compose

import android.os.Build
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.asComposeColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.glide.GlideImage
import ru.dalvoza.core.extension.formatPrice
import ru.dalvoza.core.extension.formatThousands
import ru.dalvoza.presentation.ui.QaTheme
import ru.pridano.customer.R

@Composable
fun QaCardItem(
    article: String,
    title: String,
    oldPrice: Double,
    price: Double,
    imageUrl: String?,
    discount: Int?,
    promoLabel: String?,
    hasSizes: Boolean,
    isFavorite: Boolean,
    onClickItem: (article: String) -> Unit,
    onFavoriteClick: (article: String) -> Unit
) {
    // 180 dp wide less 16 dp padding on each side leaves 148 dp, the image width. Clip comes
    // before clickable so the ripple keeps the rounded corners, and clickable comes before padding
    // so the padding area also opens the item.
    Column(
        modifier = Modifier
            .size(width = 180.dp, height = 297.dp)
            .clip(RoundedCornerShape(12.dp))
            .border(
                width = 1.dp,
                color = QaTheme.newColors.border,
                shape = RoundedCornerShape(12.dp)
            )
            .clickable {
                onClickItem(article)
            }
            .padding(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Box {
            // A null or empty URL skips Glide and shows the placeholder straight away. The same
            // placeholder fills the space while Glide is still loading.
            if (!imageUrl.isNullOrEmpty()) {
                GlideImage(
                    modifier = Modifier.size(width = 148.dp, height = 179.dp),
                    imageModel = { imageUrl },
                    loading = {
                        Image(
                            modifier = Modifier
                                .size(width = 148.dp, height = 179.dp),
                            painter = painterResource(R.drawable.bg_product_placeholder),
                            contentDescription = null
                        )
                    }
                )
            } else {
                Image(
                    modifier = Modifier
                        .size(width = 148.dp, height = 179.dp),
                    painter = painterResource(R.drawable.bg_product_placeholder),
                    contentDescription = null
                )
            }
            // Drawn after the image at the Box's default top-start corner, so the promo tag sits
            // on top of the picture. It appears only when promoLabel has text.
            Box {
                if (!promoLabel.isNullOrEmpty()) {
                    QaItemCardTag(
                        type = QaButtonVariant.FilledVariant,
                        text = promoLabel
                    )
                }
            }
            // Aligned top-end so it faces the promo tag. remember keeps one interaction source
            // across recompositions, and the unbounded ripple can spread past the small heart
            // icon.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(2.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false)
                    ) { onFavoriteClick(article) }
            ) {
                // The colour is read from isFavorite on each recomposition. The heart changes only
                // when the caller passes a new value after onFavoriteClick.
                val tintColor = if (isFavorite) {
                    QaTheme.newColors.iconActive
                } else {
                    QaTheme.newColors.iconInactive
                }
                Image(
                    painter = painterResource(id = R.drawable.ic_heart),
                    contentDescription = null,
                    // Blend-mode filters need API 29; older versions fall back to PorterDuff
                    colorFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        BlendModeColorFilter(
                            color = tintColor, blendMode = BlendMode.SrcIn
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        PorterDuffColorFilter(
                            tintColor.toArgb(),
                            PorterDuff.Mode.SRC_IN
                        ).asComposeColorFilter()
                    }
                )
            }
        }
        Spacer(modifier = Modifier.height(3.dp))
        Row(
            verticalAlignment = Alignment.Top
        ) {
            // When oldPrice is not above price, an empty Text still takes one line of height, so
            // the price and title stay at the same place on every card. For example, 1200.0
            // against 900.0 shows the struck-through old price, while 900.0 against 900.0 shows
            // nothing.
            Text(
                text = if (oldPrice > price) {
                    stringResource(
                        id = R.string.common_with_ruble,
                        oldPrice.formatPrice()
                    )
                } else {
                    ""
                },
                style = QaTheme.newTypography.caption.copy(
                    textDecoration = TextDecoration.LineThrough
                ),
                color = QaTheme.newColors.textSecondary
            )
            // A null discount or one of zero or less hides the tag. For example, 15 is passed
            // through formatThousands into the minus_discount_percent string.
            if (discount != null && discount > 0) {
                Column(Modifier.padding(horizontal = 4.dp)) {
                    QaItemCardTag(
                        type = QaButtonVariant.OutlinedVariant,
                        text = stringResource(
                            id = R.string.minus_discount_percent,
                            discount.formatThousands()
                        )
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(3.dp))
        // hasSizes picks the price_from string and otherwise common_with_ruble. Both take the
        // formatted price as their only argument.
        Text(
            text = stringResource(
                id = if (hasSizes) R.string.price_from else R.string.common_with_ruble,
                price.formatPrice()
            ),
            style = QaTheme.newTypography.subtitle,
            color = QaTheme.newColors.balance
        )
        Spacer(modifier = Modifier.height(8.dp))
        // With maxLines set to 2 and no overflow given, any text past the second line is cut off.
        Text(
            text = title,
            style = QaTheme.typography.body,
            color = QaTheme.newColors.balance,
            maxLines = 2
        )
    }
}
