package ru.dalvoza

import ru.dalvoza.core.fragment.result.FragmentResultWrapper
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.dalvoza.domain.order.CartDeliveryType
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withMessage
import ru.dalvoza.presentation.model.CartState
import ru.dalvoza.presentation.promotion.PromotionsFragment
import ru.dalvoza.presentation.promotion.details.PromotionFragment
import ru.dalvoza.presentation.promotion.promocode.info.ui.PromocodeInfoFragment

/**
 * The promotion screens that the cart, the banners, the promo code sheet and the promotions deep
 * link open through [PromotionRouter] (CustomerApp registers it), built with the arguments each
 * screen reads, as shell's PromotionScreenFactory builds them.
 */
class PromotionRouterImpl : PromotionRouter {

    override fun createPromotionsFragment(isStoriesEnabled: Boolean): Fragment =
        PromotionsFragment.newInstance(isStoriesEnabled)

    override fun createPromotionFragment(promotionId: String): Fragment =
        PromotionFragment().apply { arguments = bundleOf("promotion_id" to promotionId) }

    /** The terms as the text of a one-button sheet (no other screen shows a promotion's terms). */
    override fun createTermsScreen(terms: String): Fragment =
        AlertBottomSheetFragment().withMessage(terms)

    override fun createPromocodeInfoFragment(promotion: PersonalPromotion): Fragment =
        PromocodeInfoFragment().apply { arguments = bundleOf("ARG_PERSONAL_PROMOTION" to promotion) }

    /** The apply-promo-code screen (ApplyPromoCodeFragment) can't be built (README: files that cannot be made to compile). */
    override fun createApplyPromoCodeFragment(cart: CartState, deliveryType: CartDeliveryType): Fragment =
        throw UnsupportedOperationException("the apply-promo-code screen is not in this build")

    override fun registerPromotionResultListener(owner: Fragment, resultListener: (CartState) -> Unit) =
        appliedPromoCodeResult.setListener(owner, resultListener)

    companion object {
        /** The apply-promo-code screen's cart for the screen that opened it. */
        val appliedPromoCodeResult = FragmentResultWrapper<CartState>("applied_promo_code_result")
    }
}
