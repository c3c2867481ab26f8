package ru.dalvoza.domain.promotion

import injection.DataSourceProvider
import injection.Factory
import provider.Provider

class LoadPromotionUseCaseFactory(
    promotionDataSource: DataSourceProvider
) : Factory<LoadPromotionUseCase> {

    /**
     * The DataSourceProvider argument is kept as a Provider of BannerRepository.
     */
    private val promotionDataSource: Provider<BannerRepository> = promotionDataSource

    /**
     * Each call builds a new use case with a freshly obtained repository.
     */
    override fun get(): LoadPromotionUseCase {
        return LoadPromotionUseCase(promotionDataSource.get())
    }

}
