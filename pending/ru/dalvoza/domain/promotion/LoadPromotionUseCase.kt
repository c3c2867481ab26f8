package ru.dalvoza.domain.promotion

class LoadPromotionUseCase(
    private val promotionDataSource: BannerRepository
) : android.support.v4.media.a_2<List<BannerPlace>, LoadPromotionUseCase.PromotionIdParams>() {

    /**
     * Returns the repository result for the given promotion id unchanged.
     */
    override fun e(parameters: PromotionIdParams): List<BannerPlace> {
        return promotionDataSource.getBannerPlaces(parameters.promotionId)
    }

    class PromotionIdParams(val promotionId: String)
}
