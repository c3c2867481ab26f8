/*
 * Dagger factory that builds a new BannerPlaceUseCase on each get, passing it the repository that
 * the provider given at construction returns.
 */
package ru.dalvoza.domain.promotion

import app.di.promotion.PromotionComponent
import dagger.internal.Factory
import javax.inject.Provider

class BannerPlaceUseCaseFactory(
    promotionDataSource: PromotionComponent.PromotionDataProvider
) : Factory<BannerPlaceUseCase> {

    private val promotionDataSource: Provider<BannerRepository> = promotionDataSource

    override fun get(): BannerPlaceUseCase {
        return BannerPlaceUseCase(promotionDataSource.get())
    }
}
