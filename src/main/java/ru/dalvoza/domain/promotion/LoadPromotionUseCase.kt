package ru.dalvoza.domain.promotion

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class LoadPromotionUseCase(
    private val promotionDataSource: BannerRepository
) : UseCase<LoadPromotionUseCase.PromotionIdParams, Single<PersonalPromotion>>() {

    /**
     * Returns the repository result for the given promotion id unchanged.
     */
    override fun execute(parameters: PromotionIdParams): Single<PersonalPromotion> {
        return promotionDataSource.getBannerPlaces(parameters.promotionId)
    }

    class PromotionIdParams(val promotionId: String)
}
