/*
 * Holds a shop or pickup point as parcelable data that the Parcelize plugin writes and reads in
 * field order. Location, metro stations, photos, categories, brand and format are nested values.
 * The last two fields default to null and an empty list, so constructors may leave them out.
 * promotions is marked @RawValue, which makes Parcelize write it as a raw value without checking
 * its element type.
 */
package ru.dalvoza.domain.shop

import android.os.Parcelable
import geo.GeoPoint
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.domain.promotion.Promotion

/**
 * A shop or pickup point, as the shop mappers of the data layer build it.
 */
@Parcelize
data class Shop(
    val id: String,
    val externalId: String,
    val regionId: String,
    val address: String,
    val workingHours: String,
    val location: GeoPoint,
    val metroStations: List<ShopSuggestion2>,
    val photos: List<TypedPhoto>,
    val categories: List<ShopCategory>,
    val zone: String,
    val openingState: State?,
    val name: String,
    val niceName: String?,
    val brand: Brand?,
    val format: ShopFormat?,
    val howToGetText: String,
    val nearbyItems: List<String>,
    val shareUrl: String,
    /** The customer's personal promotion in this shop (the shop info dialog shows it); no outlet JSON carries one. */
    val personalPromotion: PersonalPromotion? = null,
    /** The promotions of this shop (the shop details screen shows them); no outlet JSON carries them, so it stays empty. */
    val promotions: @RawValue List<Promotion> = emptyList(),
) : Parcelable {

    /**
     * openingState is nullable, so a shop may have none of these three states.
     */
    enum class State {
        OPENED,
        OPEN_SOON,
        TEMP_CLOSED,
    }
}
