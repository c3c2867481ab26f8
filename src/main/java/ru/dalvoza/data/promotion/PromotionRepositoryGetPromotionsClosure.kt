/*
 * Maps a paged promotion details response to a Page of domain promotions. Each result goes through
 * toPromotion in order, and the response count is kept unchanged.
 */
package ru.dalvoza.data.promotion

import ru.dalvoza.data.common.PagedResponse
import ru.dalvoza.domain.common.Page
import ru.dalvoza.domain.promotion.Promotion
import ru.dalvoza.data.promotion.PromotionDetailsDto as PromotionResponse

internal object PromotionRepositoryGetPromotionsClosure : Function1<PagedResponse<PromotionResponse>, Page<Promotion>> {
    override fun invoke(response: PagedResponse<PromotionResponse>): Page<Promotion> {
        return Page(response.results.map { it.toPromotion() }, response.count)
    }
}
