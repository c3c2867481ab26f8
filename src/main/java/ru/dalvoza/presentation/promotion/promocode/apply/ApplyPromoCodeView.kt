/*
 * Lists what a promo code presenter can tell its screen: loading, the cart, the code, errors as
 * text or Throwable, an applied promo with cart and delivery type, auth state, and opening a
 * promotion by slug or catalog by id.
 */
package ru.dalvoza.presentation.promotion.promocode.apply

import ru.dalvoza.domain.order.CartDeliveryType
import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.model.CartState

interface ApplyPromoCodeView : MvpView2 {
    fun hideProgress()

    fun setLoading(isLoading: Boolean)

    fun showCart(cart: CartState)

    fun showCode(code: String)

    fun showCodeError(error: String)

    fun showEmpty()

    fun showError(error: Throwable)

    fun showErrorText(error: String)

    fun showPromoApplied(cart: CartState, deliveryType: CartDeliveryType)

    fun setAuthState(isAuthorized: Boolean)

    fun openPromotion(promotionSlug: String)

    fun openPromotionCatalog(promotionId: String)
}
