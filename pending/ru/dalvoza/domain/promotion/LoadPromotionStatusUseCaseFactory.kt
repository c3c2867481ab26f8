package ru.dalvoza.domain.promotion

import injection.Factory
import module.PromotionModule
import provider.Provider

class LoadPromotionStatusUseCaseFactory(
    promotionDataSource:  PromotionModule.PromotionDataSourceProvider
) : Factory<LoadPromotionStatusUseCase> {

    /**
     * The PromotionDataSourceProvider argument is kept as a Provider of BannerRepository.
     */
    private val promotionDataSource: Provider<BannerRepository> = promotionDataSource

    /**
     * Each call builds a new use case with a freshly obtained repository.
     */
    override fun get(): LoadPromotionStatusUseCase {
        return LoadPromotionStatusUseCase(promotionDataSource.get())
    }
}
