/*
 * Use case that passes the product id from its params to the repository's deleteBanner and returns
 * that call's Single of personal promotions unchanged.
 */
package ru.dalvoza.domain.promotion

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class LoadProductPromotionUseCase(
     private val promotionDataSource: BannerRepository
) : UseCase<LoadProductPromotionUseCase.ProductPromotionParams, Single<List<PersonalPromotion>>>() {

    override fun execute(parameters: ProductPromotionParams): Single<List<PersonalPromotion>> {
        return promotionDataSource.deleteBanner(parameters.productId)
    }

    class ProductPromotionParams(val productId : String)
}
