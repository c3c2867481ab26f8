package ru.dalvoza.domain.promotion

import android.support.v4.media.SingleSourceUseCase
import io.reactivex.Single

/**
 * Fetches details for one promotion by id; the id is passed to the repository unchanged.
 */
class PromotionDetailsUseCase(
        private val promotionDataSource: BannerRepository
) : SingleSourceUseCase<PromotionDetailsUseCase.PromotionDetailsParams, AdvertisementDetails>() {

    class PromotionDetailsParams(
            val promotionId: String
    )

    override fun source(params: PromotionDetailsParams): Single<AdvertisementDetails> {
        return promotionDataSource.getAdvertisementDetails(params.promotionId)
    }
}
