/*
 * Converts a detailed outlet response into the domain Shop, with helpers for photos and shop
 * format. toShop turns every missing optional text into an empty string and every missing list
 * into an empty list. It maps images through the shared Media mapper and then transform. It
 * decodes opening state and format from plain strings.
 */
package ru.dalvoza.data.shop

import geo.GeoPoint
import ru.dalvoza.data.common.NameIconResponse
import ru.dalvoza.data.common.toDomain
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.shop.Brand
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.domain.shop.ShopCategory
import ru.dalvoza.domain.shop.ShopFormat
import ru.dalvoza.domain.shop.TypedPhoto

fun OutletDto.toShop(): Shop {
    // State matching ignores case, so "opened" gives OPENED, and any other or null state gives a
    // null opening state. niceName and nearbyItems are left empty here.
    return Shop(
        id = id,
        externalId = extId.orEmpty(),
        regionId = regionId.orEmpty(),
        address = address,
        workingHours = workingTime.orEmpty(),
        location = GeoPoint(latitude, longitude),
        metroStations = metro?.map {
            it.toDomain()
        }.orEmpty(),
        photos = images?.map { it.toDomain() }.orEmpty().transform(),
        categories = activities?.map {
            ShopCategory(it.id, it.name)
        }.orEmpty(),
        zone = mall.orEmpty(),
        openingState = when {
            "OPENED".equals(state, ignoreCase = true) -> Shop.State.OPENED
            "OPEN_SOON".equals(state, ignoreCase = true) -> Shop.State.OPEN_SOON
            "TEMP_CLOSED".equals(state, ignoreCase = true) -> Shop.State.TEMP_CLOSED
            else -> null
        },
        name = name.orEmpty(),
        niceName = null,
        brand = brand?.let { Brand(it.name, it.iconUrl) },
        format = shopFormat?.toShopFormat(),
        howToGetText = howToGetText.orEmpty(),
        nearbyItems = emptyList(),
        shareUrl = shareUrl.orEmpty()
    )
}

/**
 * A photo whose description is exactly "location" becomes LOCATION and all others become OTHER, so
 * "Location" counts as OTHER.
 */
fun List<ScaledImage>.transform(): List<TypedPhoto> {
    return map { TypedPhoto(it.url, it.title, it.scaled, if (it.description == "location") TypedPhoto.ShopPhotoType.LOCATION else TypedPhoto.ShopPhotoType.OTHER) }
}

/**
 * The name is lowercased before matching, so "Flagship" gives FLAGSHIP and unknown names give
 * OTHER. The original name is kept unchanged.
 */
fun NameIconResponse.toShopFormat() : ShopFormat {
    return ShopFormat(
        type = when (name.lowercase()) {
            "store" -> ShopFormat.ShopFormatType.STORE
            "flagship" -> ShopFormat.ShopFormatType.FLAGSHIP
            else -> ShopFormat.ShopFormatType.OTHER
        },
        name = name,
        iconUrl = iconUrl
    )
}
