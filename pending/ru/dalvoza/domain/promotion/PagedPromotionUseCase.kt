package ru.dalvoza.domain.promotion

import android.support.v4.media.SingleSourceUseCase
import io.reactivex.Single

class PagedPromotionUseCase(
    private val promotionDataSource: BannerRepository
) : SingleSourceUseCase<PagedPromotionUseCase.PagedPromotionParams, PagedPromotions>() {

    /**
     * Fixed at 10 items per page here; callers supply only the page number.
     */
    private var pageSize: Int = 10

    class PagedPromotionParams(val page: Int)

    override fun source(params: PagedPromotionParams): Single<PagedPromotions> {
        return promotionDataSource.loadPagedPromotions(params.page, pageSize)
    }
}
