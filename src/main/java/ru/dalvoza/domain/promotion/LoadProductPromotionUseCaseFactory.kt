/*
 * Dagger factory that, on each get, builds a new LoadProductPromotionUseCase around the repository
 * its provider returns; the PromotionProvider passed in serves as that provider.
 */
package ru.dalvoza.domain.promotion

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.di.DataProviderComponent

class LoadProductPromotionUseCaseFactory(
    promotionDataSource: DataProviderComponent.PromotionProvider
) : Factory<LoadProductPromotionUseCase> {

    private val promotionDataSource: Provider<BannerRepository> = promotionDataSource

    override fun get(): LoadProductPromotionUseCase {
        return LoadProductPromotionUseCase(promotionDataSource.get())
    }
}
