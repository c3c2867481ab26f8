/*
 * Holds one banner place as immutable data; its banners sit in an ImmutableList, so they cannot be
 * changed through this object.
 */
package ru.dalvoza.domain.promotion

import kotlinx.collections.immutable.ImmutableList

/**
 * A place on a promotion page holding banners; height and width are in grid units (12 across).
 */
data class BannerPlace(
    val id: String,
    val name: String,
    val banners: ImmutableList<Banner>,
    val height: Int,
    val width: Int,
    val bannerData: BannerData?,
    val placeType: PlaceType,
) {
    /**
     * How the place's banners are laid out; the enum itself carries no sizes or column counts.
     */
    enum class PlaceType {
        SINGLE,
        CAROUSEL,
        SLIDER,
        TAGS,
        STORIES,
        PRODUCTS_SLIDER,
        FOUR_COLUMNS_TAILS,
        THREE_COLUMNS_TAILS,
        FOUR_COLUMNS_SLIDER,
        THREE_COLUMNS_SLIDER,
        SMALL_SLIDER,
    }
}
