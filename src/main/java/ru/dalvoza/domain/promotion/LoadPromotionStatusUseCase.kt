package ru.dalvoza.domain.promotion

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class LoadPromotionStatusUseCase(
     private val promotionDataSource: BannerRepository
) : UseCase<LoadPromotionStatusUseCase.PromotionStatusParams, Single<PromoCode>>() {

    /**
     * Yields null when the repository has no banner for the id.
     */
    override fun execute(parameters: PromotionStatusParams): Single<PromoCode> {
        return promotionDataSource.getBannerById(parameters.promotionId)
    }

    class PromotionStatusParams(val promotionId : String)
}
