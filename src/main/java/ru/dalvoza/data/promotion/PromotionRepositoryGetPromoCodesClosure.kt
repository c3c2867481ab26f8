/*
 * Maps a paged promo code response to a domain Page. Each result goes through toPromoCode in
 * order, and the server's total count is kept, not the size of this page.
 */
package ru.dalvoza.data.promotion

import ru.dalvoza.data.common.PagedResponse
import ru.dalvoza.domain.common.Page
import ru.dalvoza.domain.promotion.PromoCode
import ru.dalvoza.data.promotion.PromoCodeDto as PromoCodeResponse

internal object PromotionRepositoryGetPromoCodesClosure: Function1<PagedResponse<PromoCodeResponse>, Page<PromoCode>> {
    override fun invoke(response: PagedResponse<PromoCodeResponse>): Page<PromoCode> {
        return Page(response.results.map(PromoCodeResponse::toPromoCode), response.count)
    }
}
