/*
 * Dagger factory that, on every get call, takes a BannerRepository from the injected provider and
 * returns a new PromotionMarkUseCase built on it.
 */
package ru.dalvoza.domain.promotion

import dagger.internal.Factory
import app.di.promotion.PromotionComponent
import javax.inject.Provider

class SecondPromotionUseCaseFactory(promotionDataSource: PromotionComponent.PromotionDataProvider) : Factory<Any> {

    private val promotionDataSourceProvider: Provider<BannerRepository> = promotionDataSource

    override fun get(): Any {
        val promotionDataSource = promotionDataSourceProvider.get()
        return PromotionMarkUseCase(promotionDataSource)
    }
}
