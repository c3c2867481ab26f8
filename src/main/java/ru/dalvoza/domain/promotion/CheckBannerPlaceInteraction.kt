/*
 * Keeps a private banner repository from its constructor and has no body.
 */
package ru.dalvoza.domain.promotion

class CheckBannerPlaceInteraction(
    private val promotionDataSource: BannerRepository
)
