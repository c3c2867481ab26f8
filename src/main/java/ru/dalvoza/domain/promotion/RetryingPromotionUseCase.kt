package ru.dalvoza.domain.promotion

import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.common.Page

class RetryingPromotionUseCase(
    private val promotionDataSource: BannerRepository
) : UseCase<RetryingPromotionUseCase.RetryParams, Single<Page<PromoCode>>>() {

    /**
     * Page size of each request; mutable and independent of the page passed in RetryParams.
     */
    var retryCount: Int = 10

    override fun execute(params: RetryParams): Single<Page<PromoCode>> =
        promotionDataSource.getBannersPage(params.page, retryCount)

    class RetryParams(val page: Int)
}
