/*
 * Each method builds a new fragment and fills its arguments bundle under the key names the target
 * screen reads, so a key renamed on one side alone leaves that screen without its argument.
 * Nothing is cached between calls, and the only state is config, made once per router. The
 * apply-promo-code screen answers through registerPromotionResultListener rather than a return
 * value, and the caller registers that listener with its own fragment as owner.
 */
package ru.dalvoza

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.dalvoza.domain.order.CartDeliveryType
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withMessage
import ru.dalvoza.presentation.model.CartState
import mapkit.MapKitRefCounter
import ru.dalvoza.domain.promotion.BannerPlace2
import ru.dalvoza.presentation.design.dialog.BottomSheetWithRouterFragment
import ru.dalvoza.presentation.promotion.PromotionsFragment
import ru.dalvoza.presentation.promotion.banner.BannerGroupFragment
import ru.dalvoza.presentation.promotion.promocode.PromoCodesFragment
import ru.dalvoza.presentation.promotion.details.PromotionFragment
import ru.dalvoza.presentation.promotion.promocode.apply.ApplyPromoCodeFragment
import ru.dalvoza.presentation.promotion.promocode.info.ui.PromocodeInfoFragment

/**
 * The promotion screens that the cart, the banners, the promo code sheet and the promotions deep
 * link open through [PromotionRouter], and those that the main screen and the promotion and banner
 * links open through [PromotionFragmentFactory] (CustomerApp registers it under both), built with
 * the arguments each screen reads, as shell's PromotionScreenFactory builds them (the popup is that
 * factory's, see [createBottomSheetFragment]).
 */
class PromotionRouterImpl : PromotionRouter, PromotionFragmentFactory {

    /**
     * Made once when the router is built and returned on every read of config.
     */
    override val config: PromotionConfig = MapKitRefCounter()

    /**
     * Only the stories flag is passed; newInstance builds that fragment's bundle itself.
     */
    override fun createPromotionsFragment(isStoriesEnabled: Boolean): Fragment =
        PromotionsFragment.newInstance(isStoriesEnabled)

    /**
     * The bundle holds just the id, under promotion_id; an empty id is passed on as is.
     */
    override fun createPromotionFragment(promotionId: String): PromotionFragment =
        PromotionFragment().apply { arguments = bundleOf("promotion_id" to promotionId) }

    /** The terms as the text of a one-button sheet (no other screen shows a promotion's terms). */
    override fun createTermsScreen(terms: String): Fragment =
        AlertBottomSheetFragment().withMessage(terms)

    /**
     * The promotion goes into the bundle whole, so PersonalPromotion must be a type bundleOf
     * accepts, such as Parcelable or Serializable, or bundleOf throws IllegalArgumentException.
     */
    override fun createPromocodeInfoFragment(promotion: PersonalPromotion): PromocodeInfoFragment =
        PromocodeInfoFragment().apply { arguments = bundleOf("ARG_PERSONAL_PROMOTION" to promotion) }

    /** The apply-promo-code screen over the cart and its delivery type (the arguments it reads). */
    override fun createApplyPromoCodeFragment(cart: CartState, deliveryType: CartDeliveryType): Fragment =
        ApplyPromoCodeFragment().apply { arguments = bundleOf("cart" to cart, "delivery_type" to deliveryType) }

    /**
     * Made without an arguments bundle.
     */
    override fun createPromoCodesFragment(): PromoCodesFragment = PromoCodesFragment()

    /** The group named by the place's key (the argument BannerGroupFragment reads). */
    override fun createBannerGroupFragment(place: BannerPlace2.CustomPlace): Fragment =
        BannerGroupFragment().apply { arguments = bundleOf("banner_group_name" to place.key) }

    /** The promotion popup (a link's `popup_promotion_slug`), as PromotionScreenFactory makes it. */
    override fun createBottomSheetFragment(title: String): BottomSheetWithRouterFragment =
        PromotionScreenFactory(MapKitRefCounter()).createBottomSheetFragment(title)

    /** The apply-promo-code screen hands its cart back through its own result wrapper. */
    override fun registerPromotionResultListener(owner: Fragment, resultListener: (CartState) -> Unit) =
        ApplyPromoCodeFragment.promotionSelectResult.setListener(owner, resultListener)
}
