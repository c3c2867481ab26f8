/*
 * Holds every view the product page uses. These are the name, prices and discounts; the favourite
 * and preview images; the sizes with their click overlay; the sellers, shown through an Epoxy list
 * and a Flow; the abilities; the recommended products, with both a real list and a stub list; the
 * pickup texts; the promotion and promo code labels; and the review block. vgOnlinePay is a nested
 * binding rather than a view, so its layout is reached through its getRoot. The content and the
 * skeleton are two separate NestedScrollViews.
 */
package bindings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import ru.dalvoza.design.PromotionLineView
import ru.dalvoza.presentation.product.PromoCodeLabel
import ru.dalvoza.presentation.product.review.ProductReviewView
import ru.dalvoza.product.PromotionLabelsView

/**
 * The views of the product page's layout with the skeleton, online-pay block, abilities and recommendations
 * (made by ProductFragmentSpecialInlinedViewBindingFragmentDefaultClosure).
 */
class ProductFragmentBinding(
    private val rootView: CoordinatorLayout,
    val cvProductReview: ProductReviewView,
    val cvPromoLabels: PromotionLabelsView,
    val cvPromotion: PromotionLineView,
    val fSellers: Flow,
    val gRecommended: Group,
    val gSizes: Group,
    val ivFavorite: ImageView,
    val ivPreview: ImageView,
    val rvAbilities: RecyclerView,
    val rvPreview: RecyclerView,
    val rvRecommendedProducts: RecyclerView,
    val rvRecommendedProductsStub: RecyclerView,
    val rvSellers: EpoxyRecyclerView,
    val rvSizes: RecyclerView,
    val tvAdd: TextView,
    val tvAddToCart: TextView,
    val tvDiscount: TextView,
    val tvDiscountCoupon: TextView,
    val tvMoreSellers: TextView,
    val tvName: TextView,
    val tvOldPrice: TextView,
    val tvPickupNow: TextView,
    val tvPickupShopCount: TextView,
    val tvPrice: TextView,
    val tvRecommendedCount: TextView,
    val vPromoCodeLabelApplied: PromoCodeLabel,
    val vSizesClickOverlay: View,
    val vgContent: NestedScrollView,
    val vgItem: CoordinatorLayout,
    val vgOnlinePay: OnlinePayBinding,
    val vgRoot: ConstraintLayout,
    val vgSkeleton: NestedScrollView,
) : ViewBinding {
    /**
     * Returns the outer CoordinatorLayout passed as rootView; vgItem is a different
     * CoordinatorLayout parameter.
     */
    override fun getRoot(): CoordinatorLayout = rootView
}
