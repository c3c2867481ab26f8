/*
 * A one-call use case: invoking it hands the whole banner place to the repository and returns
 * nothing.
 */
package ru.dalvoza.domain.promotion

/**
 * Remembers that the user has clicked or closed a banner place, so the same place is not offered
 * again (CheckBannerPlaceInteraction reads the same store).
 */
class SaveBannerPlaceInteraction(
    private val promotionDataSource: BannerRepository
) {

    /**
     * Runs on the caller's thread; no Rx or threading is added here.
     */
    operator fun invoke(bannerPlace: BannerPlace) {
        promotionDataSource.addBanner(bannerPlace)
    }
}
