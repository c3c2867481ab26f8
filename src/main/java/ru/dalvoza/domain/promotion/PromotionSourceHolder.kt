/*
 * Keeps a private banner repository from its constructor and declares nothing else.
 */
package ru.dalvoza.domain.promotion

class PromotionSourceHolder(
    private val promotionDataSource: BannerRepository
)
