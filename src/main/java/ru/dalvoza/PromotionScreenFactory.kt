/*
 * Creates the promotion-related screens, each a fragment that receives its inputs as Bundle
 * arguments under fixed keys. The promotion popup is wrapped in a parcelable screen description,
 * and the sheet builds the popup fragment from it. A caller can register for the CartState that
 * the promo-code apply screen publishes.
 */
package ru.dalvoza

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import mapkit.MapKitRefCounter
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.order.CartDeliveryType
import ru.dalvoza.domain.promotion.BannerPlace2
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.presentation.design.dialog.BottomSheetWithRouterFragment
import ru.dalvoza.presentation.design.dialog.DialogParcelable
import ru.dalvoza.presentation.model.CartState
import ru.dalvoza.presentation.promotion.PromotionsFragment
import ru.dalvoza.presentation.promotion.banner.BannerGroupFragment
import ru.dalvoza.presentation.promotion.details.PromotionFragment
import ru.dalvoza.presentation.promotion.dialog.ui.PromotionPopupFragment
import ru.dalvoza.presentation.promotion.promocode.PromoCodesFragment
import ru.dalvoza.presentation.promotion.promocode.apply.ApplyPromoCodeFragment
import ru.dalvoza.presentation.promotion.promocode.info.ui.PromocodeInfoFragment

class PromotionScreenFactory(
    config: MapKitRefCounter,
) : PromotionFragmentFactory {

    /**
     * The constructor argument is exposed unchanged as this factory's PromotionConfig.
     */
    override val config: PromotionConfig = config

    /**
     * The popup is not built here: PromotionPopupScreen keeps only the slug and creates the popup
     * fragment when createFragment is called.
     */
    override fun createBottomSheetFragment(promotionSlug: String): BottomSheetWithRouterFragment =
        BottomSheetWithRouterFragment.newInstance(
            PromotionPopupScreen(promotionSlug), emptyList(),
        )

    override fun createPromotionsFragment(showAll: Boolean): PromotionsFragment {
        return PromotionsFragment.newInstance(showAll)
    }

    override fun createPromocodeInfoFragment(personalPromotion: PersonalPromotion): PromocodeInfoFragment {
        return PromocodeInfoFragment().apply {
            // The whole PersonalPromotion goes in as a Parcelable, so the info screen needs no
            // further lookup by id.
            arguments = (arguments ?: Bundle()).apply {
                putParcelable("ARG_PERSONAL_PROMOTION", personalPromotion)
            }
        }
    }

    override fun createBannerGroupFragment(bannersGroup: BannerPlace2.CustomPlace): BannerGroupFragment {
        return BannerGroupFragment().apply {
            arguments = (arguments ?: Bundle()).apply {
                // Casting to Any lets the compiler accept a check against TopPlace even though the
                // declared type is CustomPlace. A TopPlace throws UnsupportedOperationException
                // before any key is written.
                if ((bannersGroup as Any) is BannerPlace2.TopPlace) {
                    throw UnsupportedOperationException("Top banners group name not implemented!")
                }
                // The screen gets only the group's key, not the group object.
                putString("banner_group_name", bannersGroup.key)
            }
        }
    }

    override fun createPromotionFragment(promotionId: String): PromotionFragment {
        return PromotionFragment().apply {
            arguments = (arguments ?: Bundle()).apply {
                putString("promotion_id", promotionId)
            }
        }
    }

    override fun createPromoCodesFragment(): PromoCodesFragment =
        PromoCodesFragment()

    override fun createApplyPromoCodeFragment(
        cart: CartState,
        deliveryType: CartDeliveryType,
    ): ApplyPromoCodeFragment {
        return ApplyPromoCodeFragment().apply {
            // The cart is stored as a Parcelable and the delivery type through putSerializable.
            // The reading side has to use the matching getters under "cart" and "delivery_type".
            arguments = (arguments ?: Bundle()).apply {
                putParcelable("cart", cart)
                putSerializable("delivery_type", deliveryType)
            }
        }
    }

    override fun registerPromotionResultListener(fragment: Fragment, listener: (CartState) -> Unit) {
        // The listener receives the CartState from ApplyPromoCodeFragment's shared
        // promotionSelectResult, scoped to the given fragment.
        ApplyPromoCodeFragment.promotionSelectResult.setListener(fragment, listener)
    }

    /**
     * Parcelable, so a bottom sheet can keep and restore this description and rebuild the popup
     * from the slug alone.
     */
    @Parcelize
    class PromotionPopupScreen(val promotionSlug: String) : DialogParcelable(), Parcelable {
        override fun createFragment(): Fragment = PromotionPopupFragment().apply {
            arguments = (arguments ?: Bundle()).apply { putString("ARG_PROMOTION_SLUG", promotionSlug) }
        }
    }
}
