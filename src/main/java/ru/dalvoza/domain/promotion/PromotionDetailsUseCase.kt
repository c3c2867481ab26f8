/*
 * Loads one promotion by its string id through the repository's getBannerById and emits it as a
 * PromoCode.
 */
package ru.dalvoza.domain.promotion

import ru.dalvoza.domain.SingleSourceUseCase
import io.reactivex.Single

class PromotionDetailsUseCase(
        private val promotionDataSource: BannerRepository
) : SingleSourceUseCase<PromotionDetailsUseCase.PromotionDetailsParams, PromoCode>() {

    /**
     * Carries only the id, which is passed through unchanged.
     */
    class PromotionDetailsParams(
            val promotionId: String
    )

    override fun source(params: PromotionDetailsParams): Single<PromoCode> {
        return promotionDataSource.getBannerById(params.promotionId)
    }
}
