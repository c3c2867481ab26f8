package ru.dalvoza.domain.promotion

class LoadPromotionStatusUseCase(
     private val promotionDataSource: BannerRepository
) : android.support.v4.media.a_2<Banner?, LoadPromotionStatusUseCase.PromotionStatusParams>() {

    /**
     * Yields null when the repository has no banner for the id.
     */
    override fun e(parameters: PromotionStatusParams): Banner? {
        return promotionDataSource.getBannerById(parameters.promotionId)
    }

    class PromotionStatusParams(val promotionId : String)
}
