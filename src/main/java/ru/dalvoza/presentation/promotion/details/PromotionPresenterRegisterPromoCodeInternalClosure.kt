/*
 * Stateless mapper from the domain PromoCode to its PromoCodeView through the asView extension,
 * kept as one shared object.
 */
package ru.dalvoza.presentation.promotion.details

import ru.dalvoza.domain.promotion.PromoCode
import ru.dalvoza.presentation.model.PromoCodeView
import ru.dalvoza.presentation.model.asView

internal object PromotionPresenterRegisterPromoCodeInternalClosure : (PromoCode) -> PromoCodeView {
    override fun invoke(promoCode: PromoCode): PromoCodeView {
        return promoCode.asView()
    }
}
