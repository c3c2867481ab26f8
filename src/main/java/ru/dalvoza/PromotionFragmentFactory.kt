/*
 * Contract for promotion screens: lists, details, promo codes, applying a code to the cart,
 * banners and bottom sheets, plus a config and a cart result listener.
 */
package ru.dalvoza

import androidx.fragment.app.Fragment
import ru.dalvoza.domain.order.CartDeliveryType
import ru.dalvoza.domain.promotion.BannerPlace2
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.presentation.design.dialog.BottomSheetWithRouterFragment
import ru.dalvoza.presentation.model.CartState
import ru.dalvoza.presentation.promotion.details.PromotionFragment
import ru.dalvoza.presentation.promotion.promocode.PromoCodesFragment
import ru.dalvoza.presentation.promotion.promocode.info.ui.PromocodeInfoFragment

interface PromotionFragmentFactory {

    /**
     * Supplies the onEnter and onExit hooks for the promotion flow.
     */
    val config: PromotionConfig

    fun createPromotionsFragment(showPromoCodes: Boolean): Fragment

    fun createPromocodeInfoFragment(initialPromocode: PersonalPromotion): PromocodeInfoFragment

    fun createPromotionFragment(promotionId: String): PromotionFragment

    fun createPromoCodesFragment(): PromoCodesFragment

    /**
     * Receives the chosen products as a CartState together with the delivery type.
     */
    fun createApplyPromoCodeFragment(chosenProducts: CartState, deliveryType: CartDeliveryType): Fragment

    fun createBannerGroupFragment(place: BannerPlace2.CustomPlace): Fragment

    fun createBottomSheetFragment(title: String): BottomSheetWithRouterFragment

    /**
     * Delivers a CartState to the listener, which is registered through the given host fragment.
     */
    fun registerPromotionResultListener(fragment: Fragment, listener: (CartState) -> Unit)
}
