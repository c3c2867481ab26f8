package ru.dalvoza.domain.promotion

class RetryingPromotionUseCase(
    private val promotionDataSource: BannerRepository
) : android.support.v4.media.a_2<Any, RetryingPromotionUseCase.RetryParams>() {

    /**
     * Mutable and independent of the retryCount passed in RetryParams.
     */
    var retryCount: Int = 10

    class RetryParams(retryCount: Int)
}
