/*
 * Use case that hands the promo code id to the repository's getBannerCategory and returns that
 * Single of PromoCode as it comes.
 */
package ru.dalvoza.domain.promotion

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class PromoCodeUseCase(
    private val promotionDataSource: BannerRepository
) : UseCase<PromoCodeUseCase.PromoCodeParams, Single<PromoCode>>() {

    override fun execute(params: PromoCodeParams): Single<PromoCode> =
        promotionDataSource.getBannerCategory(params.promoCodeId)

    class PromoCodeParams(val promoCodeId: String)
}
