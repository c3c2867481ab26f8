/*
 * Dagger factory that builds a new LoadPromotionStatusUseCase on each get, passing it whatever
 * repository the injected provider returns at that moment.
 */
package ru.dalvoza.domain.promotion

import dagger.internal.Factory
import javax.inject.Provider

class LoadPromotionStatusUseCaseFactory(
    promotionDataSource:  Provider<BannerRepository>
) : Factory<LoadPromotionStatusUseCase> {

    private val promotionDataSource: Provider<BannerRepository> = promotionDataSource

    override fun get(): LoadPromotionStatusUseCase {
        return LoadPromotionStatusUseCase(promotionDataSource.get())
    }
}
