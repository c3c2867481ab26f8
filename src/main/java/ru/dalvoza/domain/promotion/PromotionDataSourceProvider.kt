/*
 * Dagger factory that, on every get call, takes a BannerRepository from the injected
 * PromotionProvider and returns a new PromotionSettingsUseCase built on it.
 */
package ru.dalvoza.domain.promotion

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.di.DataProviderComponent

class PromotionDataSourceProvider(promotionDataSource: DataProviderComponent.PromotionProvider) : Factory<Any> {

    private val promotionDataSourceProvider: Provider<BannerRepository> = promotionDataSource

    override fun get(): Any {
        val promotionDataSource = promotionDataSourceProvider.get()
        return PromotionSettingsUseCase(promotionDataSource)
    }
}
