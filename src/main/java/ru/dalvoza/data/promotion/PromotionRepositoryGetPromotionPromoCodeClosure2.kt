/*
 * Reduces a page of promo codes to its first item. An empty page throws NotFoundException with an
 * empty message.
 */
package ru.dalvoza.data.promotion

import ru.dalvoza.domain.NotFoundException
import ru.dalvoza.domain.common.Page
import ru.dalvoza.domain.promotion.PromoCode

internal object PromotionRepositoryGetPromotionPromoCodeClosure2 : Function1<Page<PromoCode>, PromoCode> {
    override fun invoke(response: Page<PromoCode>): PromoCode {
        return response.items.firstOrNull() ?: throw NotFoundException("")
    }
}
