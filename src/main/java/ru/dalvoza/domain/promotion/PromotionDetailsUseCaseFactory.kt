/*
 * Dagger factory that, on every get call, takes a BannerRepository from the injected
 * PromotionDataProvider and returns a new PromotionDetailsUseCase built on it, typed as Any.
 */
package ru.dalvoza.domain.promotion

import dagger.internal.Factory
import app.di.promotion.PromotionComponent
import javax.inject.Provider

class PromotionDetailsUseCaseFactory(
        promotionDataSource: PromotionComponent.PromotionDataProvider
) : Factory<Any> {

    private val promotionDataSourceProvider: Provider<BannerRepository> = promotionDataSource

    override fun get(): Any {
        val promotionDataSource = promotionDataSourceProvider.get()
        return PromotionDetailsUseCase(promotionDataSource)
    }
}
