package ru.dalvoza.domain.promotion

class LoadProductPromotionUseCase(
     private val promotionDataSource: BannerRepository
) : android.support.v4.media.a_2<Boolean, LoadProductPromotionUseCase.ProductPromotionParams>() {

    /**
     * Result is whatever deleteBanner reports for the product id.
     */
    override fun e(parameters: ProductPromotionParams): Boolean {
        return promotionDataSource.deleteBanner(parameters.productId)
    }

    class ProductPromotionParams(val productId : String)
}
