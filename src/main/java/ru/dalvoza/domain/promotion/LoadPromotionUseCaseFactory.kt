/*
 * Dagger factory that builds a new LoadPromotionUseCase on each get; the aliased
 * DataSourceProvider parameter is the same javax Provider type as the field.
 */
package ru.dalvoza.domain.promotion

import dagger.internal.Factory
import javax.inject.Provider
import javax.inject.Provider as DataSourceProvider

class LoadPromotionUseCaseFactory(
    promotionDataSource: DataSourceProvider<BannerRepository>
) : Factory<LoadPromotionUseCase> {

    private val promotionDataSource: Provider<BannerRepository> = promotionDataSource

    override fun get(): LoadPromotionUseCase {
        return LoadPromotionUseCase(promotionDataSource.get())
    }

}
