package ru.dalvoza.domain.promotion

class PromotionMarkUseCase(
    private val promotionDataSource: BannerRepository
) : android.support.v4.media.a_2<Unit, PromotionMarkUseCase.PromotionMarkParams>() {

    /**
     * The promotionId argument is not stored as a property.
     */
    class PromotionMarkParams(promotionId: String)
}
