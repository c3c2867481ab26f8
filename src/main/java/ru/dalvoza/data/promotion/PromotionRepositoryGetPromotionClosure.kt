/*
 * Maps one promotion details response to a domain Promotion through toPromotion.
 */
package ru.dalvoza.data.promotion

import ru.dalvoza.domain.promotion.Promotion
import ru.dalvoza.data.promotion.PromotionDetailsDto as PromotionResponse

internal object PromotionRepositoryGetPromotionClosure : Function1<PromotionResponse, Promotion> {

    override fun invoke(dto: PromotionResponse): Promotion {
        return dto.toPromotion()
    }
}
