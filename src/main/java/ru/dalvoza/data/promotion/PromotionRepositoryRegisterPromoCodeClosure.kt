/*
 * Maps the promo code returned by registration to a domain PromoCode through toPromoCode.
 */
package ru.dalvoza.data.promotion

import ru.dalvoza.domain.promotion.PromoCode
import ru.dalvoza.data.promotion.PromoCodeDto as PromoCodeResponse

internal object PromotionRepositoryRegisterPromoCodeClosure : Function1<PromoCodeResponse, PromoCode> {
    override fun invoke(dto: PromoCodeResponse): PromoCode {
        return dto.toPromoCode()
    }
}
