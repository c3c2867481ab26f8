/*
 * Stateless mapper, usable as an Rx map function, that turns a domain PromoCode into its view
 * model through asView.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.promotion.PromoCode
import ru.dalvoza.presentation.model.PromoCodeView
import ru.dalvoza.presentation.model.asView

internal object ProductPresenterRegisterPromoCodeInternalClosure : (PromoCode) -> PromoCodeView {

    override fun invoke(promo: PromoCode) = promo.asView()
}
