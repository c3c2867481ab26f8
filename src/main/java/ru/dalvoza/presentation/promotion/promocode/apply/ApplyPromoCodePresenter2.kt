/*
 * Declares the events a promo code presenter receives: applying a typed code, cart changes and
 * restores, delivery type changes, selecting or removing a promotion, and a scan request.
 */
package ru.dalvoza.presentation.promotion.promocode.apply

import ru.dalvoza.domain.order.CartDeliveryType
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.presentation.base.Presenter
import ru.dalvoza.presentation.model.CartState

interface ApplyPromoCodePresenter2 : Presenter {
    fun applyPromoCode(code: String)

    fun onCartChanged(cart: CartState)

    fun onCartRestored(cart: CartState)

    fun onDeliveryTypeChanged(deliveryType: CartDeliveryType)

    fun onPromotionRemoved(personalPromotion: PersonalPromotion)

    fun onPromotionSelected(personalPromotion: PersonalPromotion)

    fun onScanCodeClicked()
}
