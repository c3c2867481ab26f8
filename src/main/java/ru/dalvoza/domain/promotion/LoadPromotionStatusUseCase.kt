package ru.dalvoza.domain.promotion

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class LoadPromotionStatusUseCase(
     private val promotionDataSource: BannerRepository
) : UseCase<LoadPromotionStatusUseCase.PromotionStatusParams, Single<PersonalPromotion>>() {

    /**
     * The promotion of the id or slug (the popup's), as the customer sees it.
     */
    override fun execute(parameters: PromotionStatusParams): Single<PersonalPromotion> {
        return promotionDataSource.getBannerPlaces(parameters.promotionId)
    }

    class PromotionStatusParams(val promotionId : String)
}
