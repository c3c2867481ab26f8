/*
 * Fetches one promotions page by passing the requested page number and this instance's page size
 * to getPromotionsPage.
 */
package ru.dalvoza.domain.promotion

import ru.dalvoza.domain.SingleSourceUseCase
import ru.dalvoza.domain.common.Page
import io.reactivex.Single

class PagedPromotionUseCase(
    private val promotionDataSource: BannerRepository
) : SingleSourceUseCase<PagedPromotionUseCase.PagedPromotionParams, Page<Promotion>>() {

    /**
     * Read per call, so later changes affect subsequent requests.
     */
    var pageSize: Int = 10

    class PagedPromotionParams(val page: Int)

    override fun source(params: PagedPromotionParams): Single<Page<Promotion>> {
        return promotionDataSource.getPromotionsPage(params.page, pageSize)
    }
}
