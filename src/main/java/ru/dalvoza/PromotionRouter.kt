package ru.dalvoza

import androidx.fragment.app.Fragment
import ru.dalvoza.domain.order.CartDeliveryType
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.presentation.model.CartState

/**
 * Screens of the promotions feature that other features open; the app registers the
 * implementation in the service locator. A part whose files call other members adds them here.
 */
interface PromotionRouter {
    /** The list of promotions, with or without the stories row. */
    fun createPromotionsFragment(isStoriesEnabled: Boolean): Fragment

    /** The details screen of one promotion (banners, promo codes and shops open it by id or slug). */
    fun createPromotionFragment(promotionId: String): Fragment

    /** A screen with a promotion's terms (the promo code sheet opens it). */
    fun createTermsScreen(terms: String): Fragment

    /** The sheet about a personal promotion's promo code (the cart opens it). */
    fun createPromocodeInfoFragment(promotion: PersonalPromotion): Fragment

    /** The screen that applies a promo code to [cart] for [deliveryType] (the cart opens it). */
    fun createApplyPromoCodeFragment(cart: CartState, deliveryType: CartDeliveryType): Fragment

    /** Calls [resultListener] with the cart that the apply-promo-code screen hands back while [owner] is alive. */
    fun registerPromotionResultListener(owner: Fragment, resultListener: (CartState) -> Unit)
}
