package ru.dalvoza.domain.promotion

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class PromotionMarkUseCase(
    private val promotionDataSource: BannerRepository
) : UseCase<PromotionMarkUseCase.PromotionMarkParams, Single<Promotion>>() {

    /** The promotion with the given id, as the promotion screen shows it. */
    override fun execute(params: PromotionMarkParams): Single<Promotion> =
        promotionDataSource.getPromotion(params.promotionId)

    class PromotionMarkParams(val promotionId: String)
}
