/*
 * Turns a banner place into a BannerPlaceInteraction holding banner ids, or into null when the
 * place has no banners.
 */
package ru.dalvoza.data.promotion

import ru.dalvoza.domain.promotion.BannerPlace

fun BannerPlace.toBannerPair(): BannerPlaceInteraction? {
    // An empty banners list makes getOrNull return null, and the function then returns null.
    val fullScreen = this.banners.getOrNull(0) ?: return null
    val preview = this.banners.getOrNull(0) ?: return null
    return BannerPlaceInteraction(fullScreen.id, preview.id)
}
