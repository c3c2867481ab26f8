/*
 * Builds a shop's "how to get there" panel: a heading, the shop's directions text and zone when
 * they are non-empty, a pager of the shop's location photos, and a full-width button that makes a
 * route. Data flows one way from the Shop argument into text and ScaledImage values. The screen
 * keeps no state and hands photo taps and the route tap back to the caller through its two
 * callbacks.
 */
package ru.dalvoza.shops.dialogs.route.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.toImmutableList
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.domain.shop.TypedPhoto
import ru.dalvoza.presentation.ui.QaTheme
import ru.pridano.customer.R
import ru.pridano.design.compose.VSpacer as VerticalSpacer
import ru.pridano.design.compose.designsystem.BaseButton

/**
 * needPhotosSpace lets the caller keep the height of the photo area even when the shop has no
 * location photos.
 */
@Composable
internal fun HowToGetThereScreen(
    shop: Shop,
    needPhotosSpace: Boolean,
    onMakeRoute: () -> Unit,
    onPhotoClicked: (photos: List<ScaledImage>,clickedIndex: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(R.string.shop_how_to_get_there),
            style = QaTheme.newTypography.h3,
            color = QaTheme.newColors.textPrimary
        )

        VerticalSpacer(20.dp)

        // Empty directions text skips both the text and its 4.dp spacer, so the zone line then
        // sits right below the 20.dp gap after the heading.
        if (shop.howToGetText.isNotEmpty()) {
            Text(
                text = shop.howToGetText,
                style = QaTheme.newTypography.caption1,
                color = QaTheme.newColors.textPrimary
            )

            VerticalSpacer(4.dp)
        }

        if (shop.zone.isNotEmpty()) {
            Text(
                text = shop.zone,
                style = QaTheme.newTypography.caption2,
                color = QaTheme.newColors.textPrimary
            )

            VerticalSpacer(16.dp)
        }

        // Only photos of type LOCATION are kept, in their original order, and each is copied into
        // a ScaledImage that carries its url, title and scaled fields.
        val locationPhotos =
            shop.photos.filter { it.type == TypedPhoto.ShopPhotoType.LOCATION }
                .map { shopPhoto ->
                    ScaledImage(
                        url = shopPhoto.url,
                        title = shopPhoto.title,
                        description = when (shopPhoto.type) {
                            TypedPhoto.ShopPhotoType.LOCATION -> "location"
                            else -> null
                        },
                        scaled = shopPhoto.scaled
                    )
                }
        // The pager is also shown without photos when the caller asks to keep its space
        if (
            locationPhotos.isNotEmpty() ||
            needPhotosSpace
        ) {
            // With an empty list the pager has zero pages but keeps its fixed 246.dp height, which
            // is how the space is reserved.
            PhotosPagerWithIndicator(
                photos = locationPhotos.toImmutableList(),
                onPhotoClicked = onPhotoClicked,
            )
        }

        VerticalSpacer(20.dp)

        BaseButton(
            onClick = onMakeRoute,
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.shop_make_route)
        )

    }
}
