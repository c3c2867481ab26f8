/*
 * Maps a shop record from the list endpoint into the domain Shop. It follows the same field rules
 * as the outlet mapper, but it always sets an empty external id and no photos.
 */
package ru.dalvoza.data.shop

import geo.GeoPoint
import ru.dalvoza.domain.shop.Brand
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.domain.shop.ShopCategory

fun ShopDto.toShop(): Shop {
    // State matching ignores case and unknown values give null. Format goes through toShopFormat
    // from the outlet mapper, so both paths classify formats the same way.
    return Shop(
        id = id,
        externalId = "",
        regionId = regionId.orEmpty(),
        address = address,
        workingHours = workingTime.orEmpty(),
        location = GeoPoint(latitude, longitude),
        metroStations = metro?.map {
            it.toDomain()
        }.orEmpty(),
        photos = emptyList(),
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
