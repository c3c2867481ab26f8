package ru.dalvoza.domain.promotion

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class LoadPromotionUseCase(
    private val promotionDataSource: BannerRepository
) : UseCase<LoadPromotionUseCase.PromotionIdParams, Single<PromoCode>>() {

    /**
     * Registers the customer in the promotion and gives the promo code issued for it (what its
     * callers, the presenters' registerPromotionPromoCode, show).
     */
    override fun execute(parameters: PromotionIdParams): Single<PromoCode> {
        return promotionDataSource.getBannerGroup(parameters.promotionId)
    }

    class PromotionIdParams(val promotionId: String)
}
