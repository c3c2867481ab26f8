/*
 * Ignores the promo code it receives and emits a new PromotionHelper through the repository's
 * updatesSubject, so subscribers are told promotions changed.
 */
package ru.dalvoza.data.promotion

import ru.dalvoza.domain.promotion.PromoCode
import ru.dalvoza.domain.promotion.PromotionHelper

internal class PromotionRepositoryRegisterPromoCodeClosure2(
    private val promotionId: String,
    private val repository: PromotionRepository
) : Function1<PromoCode, Unit> {
    override fun invoke(p1: PromoCode) {
        repository.updatesSubject.onNext(PromotionHelper())
    }
}
