/*
 * Draws one shop as a rounded, tappable card, used by the shops list, the shop info dialog and an
 * AI chat. ShopCard turns its mode flags into the show/hide switches and the padding that
 * ShopCardContent takes, so the body itself knows nothing of where the card sits. The body reads
 * the shop's name, address, hours, categories and photos, and hands the shop, or the photo list
 * with a chosen index, back through the callbacks. The three private composable values hold what
 * is drawn inside the location buttons and the location icon.
 */
package ru.dalvoza.shops.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.glide.GlideImage
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.domain.shop.TypedPhoto
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.HSpacer
import ru.pridano.design.compose.VSpacer

/**
 * Label for the how-to-get-there button; it reads the string, colour and text style at
 * composition, so it follows the current locale and theme.
 */
private val HowToGetThereLambda: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        Text(
            text = stringResource(R.string.shop_how_to_get_there),
            color = LocalNewColors.current.color0,
            style = LocalNewTypography.current.body2Medium
        )
    }
}

/**
 * Label for the make-route button, built the same way as the how-to-get-there label.
 */
private val MakeRouteLambda: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        Text(
            text = stringResource(R.string.shop_make_route),
            color = LocalNewColors.current.color0,
            style = LocalNewTypography.current.body2Medium
        )
    }
}

/**
 * Icon inside the list form's icon button; ColorFilter.tint recolours the drawable with the
 * theme's color18.
 */
private val LocationMapIconLambda: @Composable () -> Unit = {
    val painter = painterResource(R.drawable.ic_location_map)
    val tintColor = LocalNewColors.current.color18
    Image(
        painter = painter,
        contentDescription = "",
        colorFilter = ColorFilter.tint(tintColor)
    )
}


/**
 * A shop's card (the shops list, the shop info dialog): a tap on the card runs [onCardClicked]. The details form ([isDetails])
 * shows the how-to-get-there and route buttons; the list form a location icon that asks how to get
 * there. An AI chat's card shows no photos and no location actions; [needSpaces] keeps the photo
 * row's room when the shop has no photos.
 */
@Composable
fun ShopCard(
    shop: Shop,
    onCardClicked: () -> Unit,
    isDetails: Boolean,
    onMakeRoute: (Shop) -> Unit = ShopCardShopCardClosure2,
    onHowToGetThere: (Shop) -> Unit = ShopCardShopCardClosure3,
    onPhotoClicked: (List<ScaledImage>, Int) -> Unit = ShopCardShopCardClosure,
    isInfoDialog: Boolean = false,
    isAiChat: Boolean = false,
    needSpaces: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // The clip comes before clickable, so the click ripple follows the 12 dp rounded corners
    // rather than the rectangle.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onCardClicked),
        color = LocalNewColors.current.color5,
    ) {
        // Worked cases: a list card (isDetails false, isAiChat false) gets the icon and photos but
        // no buttons; a details card gets the buttons and photos; an AI chat card gets none of the
        // three, whatever isDetails is. The info dialog drops the 12 dp vertical padding.
        ShopCardContent(
            shop = shop,
            onPhotoClicked = onPhotoClicked,
            onMakeRoute = onMakeRoute,
            onHowToGetThere = onHowToGetThere,
            needShowLocationButtons = isDetails && !isAiChat,
            needShowLocationIcon = !isDetails && !isAiChat,
            needShowPhotos = !isAiChat,
            needSpaceForPhoto = needSpaces,
            modifier = Modifier.padding(vertical = if (isInfoDialog) 0.dp else 12.dp),
        )
    }
}

/**
 * The card's body: name, address, hours, the category chips, the photos (other than the location
 * photos, which the how-to-get-there dialog shows) and the location actions.
 */
@Composable
fun ShopCardContent(
    shop: Shop,
    onPhotoClicked: (List<ScaledImage>, Int) -> Unit,
    onMakeRoute: (Shop) -> Unit,
    onHowToGetThere: (Shop) -> Unit,
    needShowLocationButtons: Boolean,
    needShowLocationIcon: Boolean,
    needShowPhotos: Boolean,
    needSpaceForPhoto: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text column all the width the optional icon button leaves, so
            // long names wrap instead of pushing the icon out.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = shop.name, color = LocalNewColors.current.color12, style = LocalNewTypography.current.title3Medium)
                VSpacer(4)
                Text(text = shop.address, color = LocalNewColors.current.color13, style = LocalNewTypography.current.body2)
                Text(text = shop.workingHours, color = LocalNewColors.current.color13, style = LocalNewTypography.current.caption1)
            }
            if (needShowLocationIcon) {
                // The icon's click handler is built by ShopCardShopCardContentClosure1x2 from
                // onHowToGetThere and this shop.
                IconButton(onClick = ShopCardShopCardContentClosure1x2(onHowToGetThere, shop)) { LocationMapIconLambda() }
            }
        }
        val categories = shop.categories
        // An empty category list draws neither the chips nor the 8 dp gap above them.
        if (categories.isNotEmpty()) {
            VSpacer(8)
            LazyRow {
                items(categories.size, contentType = CategoryItemKey(categories)) { index ->
                    Surface(shape = RoundedCornerShape(14.dp), color = LocalNewColors.current.color6) {
                        Text(
                            text = categories[index].name,
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                            color = LocalNewColors.current.color12,
                            style = LocalNewTypography.current.caption1Medium,
                        )
                    }
                    // The spacer goes only between chips: with three categories, indices 0 and 1
                    // get a 4 dp gap after them and index 2 gets none, so the row ends flush.
                    if (index < categories.lastIndex) HSpacer(4)
                }
            }
        }
        // Location photos are dropped before any index is taken, so the index later passed to
        // onPhotoClicked points into this filtered list, not into shop.photos; description is
        // always null here.
        val photos = shop.photos.filter { it.type != TypedPhoto.ShopPhotoType.LOCATION }
            .map { ScaledImage(url = it.url, title = it.title, description = null, scaled = it.scaled) }
        // Photos show only when allowed and at least one non-location photo exists; otherwise
        // needSpaceForPhoto reserves 108 dp, the 12 dp gap plus the 96 dp thumbnail, so the card
        // keeps the same height.
        if (needShowPhotos && photos.isNotEmpty()) {
            VSpacer(12)
            LazyRow {
                // Each thumbnail asks for a URL sized to PHOTO_SIZE_PX wide, and its click passes
                // the whole filtered list together with this index.
                items(photos.size) { index ->
                    GlideImage(
                        imageModel = { photos[index].urlForWidth(PHOTO_SIZE_PX) },
                        modifier = Modifier
                            .size(96.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .clickable { onPhotoClicked(photos, index) },
                    )
                    // Same between-items rule as the chips, with an 8 dp gap.
                    if (index < photos.lastIndex) HSpacer(8)
                }
            }
        } else if (needSpaceForPhoto) {
            VSpacer(108)
        }
        if (needShowLocationButtons) {
            VSpacer(12)
            Row {
                // Both buttons take weight 1f, so they split the row into equal halves.
                TextButton(onClick = ShopCardShopCardContentClosure1x1x5x1(onHowToGetThere, shop), modifier = Modifier.weight(1f)) { HowToGetThereLambda() }
                TextButton(onClick = ShopCardShopCardContentClosure1x1x5x2(onMakeRoute, shop), modifier = Modifier.weight(1f)) { MakeRouteLambda() }
            }
        }
    }
}

/**
 * Pixel width requested from urlForWidth for each 96 dp thumbnail; 288 is 96 × 3.
 */
private const val PHOTO_SIZE_PX = 288
