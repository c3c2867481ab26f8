package ru.dalvoza.data.promotion

import ru.dalvoza.data.promotion.Promotion

/**
 * Maps a single promotion response through toPromotion with no extra handling.
 */
internal object PromotionRepositoryGetPromotionClosure : Function1<PromotionResponse, Promotion> {

    override fun invoke(dto: PromotionResponse): Promotion {
        return dto.toPromotion()
    }
}
