/*
 * Dagger factory that takes a BannerRepository from the injected provider on every get call and
 * returns a new PagedPromotionUseCase built on it, typed as Any.
 */
package ru.dalvoza.domain.promotion

import dagger.internal.Factory
import app.di.promotion.PromotionComponent
import javax.inject.Provider

class PagedPromotionUseCaseFactory(promotionDataSource: PromotionComponent.PromotionDataProvider) : Factory<Any> {

    private val promotionDataSourceProvider: Provider<BannerRepository> = promotionDataSource

    override fun get(): Any {
        val promotionDataSource = promotionDataSourceProvider.get()
        return PagedPromotionUseCase(promotionDataSource)
    }
}
