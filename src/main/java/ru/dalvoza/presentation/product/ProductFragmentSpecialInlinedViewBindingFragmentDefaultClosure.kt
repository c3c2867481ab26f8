/*
 * Turns a fragment's inflated view tree into a ProductFragmentBinding by acting as a function from
 * Fragment to binding. It takes the fragment's root view and looks up every expected child by
 * resource id, casting each one to its widget type. Any absent id stops the build with an
 * exception that names the resource. Views the binding holds are kept in locals and passed to its
 * constructor, while the rest are only checked for presence. The class keeps no state, so one
 * instance can serve repeated calls, but each call needs the fragment's view to already exist.
 */
package ru.dalvoza.presentation.product

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import bindings.OnlinePayBinding
import bindings.ProductFragmentBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import ru.dalvoza.design.PromotionLineView
import ru.dalvoza.presentation.product.review.ProductReviewView
import ru.dalvoza.product.PromotionLabelsView
import ru.pridano.customer.R
import views.ViewLookup

/**
 * Builds the product screen binding from the fragment's view; throws if a required view is missing.
 */
class ProductFragmentSpecialInlinedViewBindingFragmentDefaultClosure : (Fragment) -> ProductFragmentBinding {

    /**
     * Returns Nothing, so when it is the right side of an elvis the compiler treats the whole
     * expression as non-null. Every lookup below can then hand its result straight to the binding
     * without further null checks.
     */
    private fun View.missingView(@IdRes id: Int): Nothing {
        // Turns the numeric id into its full resource name so the message points at a layout entry
        // rather than an opaque integer. The receiver view only supplies the Resources instance,
        // so calling it on root or on a nested view gives the same name.
        val name = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $name")
    }

    /**
     * Runs the lookups one after another and stops at the first failure. If two views are missing,
     * the exception names whichever comes first in this sequence, so a maintainer may have to fix
     * and rerun more than once.
     */
    override fun invoke(fragment: Fragment): ProductFragmentBinding {
        // requireView throws IllegalStateException when the fragment has no view, so this must run
        // between view creation and view destruction.
        val root = fragment.requireView()
        // The result is discarded; the line exists only to fail early if the footer barrier is
        // absent. A nullable cast maps a missing view to null and so to missingView. A view of the
        // wrong class instead throws ClassCastException from the cast itself, before the elvis is
        // reached.
        ViewLookup.findChildViewById(root, R.id.bProductFooter) as Barrier? ?: root.missingView(R.id.bProductFooter)
        val cvProductReview = ViewLookup.findChildViewById(root, R.id.cvProductReview) as ProductReviewView? ?: root.missingView(R.id.cvProductReview)
        val cvPromoLabels = ViewLookup.findChildViewById(root, R.id.cvPromoLabels) as PromotionLabelsView? ?: root.missingView(R.id.cvPromoLabels)
        val cvPromotion = ViewLookup.findChildViewById(root, R.id.cvPromotion) as PromotionLineView? ?: root.missingView(R.id.cvPromotion)
        val fSellers = ViewLookup.findChildViewById(root, R.id.fSellers) as Flow? ?: root.missingView(R.id.fSellers)
        // Only presence and type are checked here; the discount layout is not handed to the
        // binding.
        ViewLookup.findChildViewById(root, R.id.gDiscount) as LinearLayout? ?: root.missingView(R.id.gDiscount)
        val gRecommended = ViewLookup.findChildViewById(root, R.id.gRecommended) as Group? ?: root.missingView(R.id.gRecommended)
        val gSizes = ViewLookup.findChildViewById(root, R.id.gSizes) as Group? ?: root.missingView(R.id.gSizes)
        val ivFavorite = ViewLookup.findChildViewById(root, R.id.ivFavorite) as ImageView? ?: root.missingView(R.id.ivFavorite)
        val ivPreview = ViewLookup.findChildViewById(root, R.id.ivPreview) as ImageView? ?: root.missingView(R.id.ivPreview)
        val rvAbilities = ViewLookup.findChildViewById(root, R.id.rvAbilities) as RecyclerView? ?: root.missingView(R.id.rvAbilities)
        val rvPreview = ViewLookup.findChildViewById(root, R.id.rvPreview) as RecyclerView? ?: root.missingView(R.id.rvPreview)
        val rvRecommendedProducts = ViewLookup.findChildViewById(root, R.id.rvRecommendedProducts) as RecyclerView? ?: root.missingView(R.id.rvRecommendedProducts)
        val rvRecommendedProductsStub = ViewLookup.findChildViewById(root, R.id.rvRecommendedProductsStub) as RecyclerView? ?: root.missingView(R.id.rvRecommendedProductsStub)
        val rvSellers = ViewLookup.findChildViewById(root, R.id.rvSellers) as EpoxyRecyclerView? ?: root.missingView(R.id.rvSellers)
        val rvSizes = ViewLookup.findChildViewById(root, R.id.rvSizes) as RecyclerView? ?: root.missingView(R.id.rvSizes)
        val tvAdd = ViewLookup.findChildViewById(root, R.id.tvAdd) as TextView? ?: root.missingView(R.id.tvAdd)
        val tvAddToCart = ViewLookup.findChildViewById(root, R.id.tvAddToCart) as TextView? ?: root.missingView(R.id.tvAddToCart)
        val tvDiscount = ViewLookup.findChildViewById(root, R.id.tvDiscount) as TextView? ?: root.missingView(R.id.tvDiscount)
        val tvDiscountCoupon = ViewLookup.findChildViewById(root, R.id.tvDiscountCoupon) as TextView? ?: root.missingView(R.id.tvDiscountCoupon)
        val tvMoreSellers = ViewLookup.findChildViewById(root, R.id.tvMoreSellers) as TextView? ?: root.missingView(R.id.tvMoreSellers)
        val tvName = ViewLookup.findChildViewById(root, R.id.tvName) as TextView? ?: root.missingView(R.id.tvName)
        val tvOldPrice = ViewLookup.findChildViewById(root, R.id.tvOldPrice) as TextView? ?: root.missingView(R.id.tvOldPrice)
        val tvPickupNow = ViewLookup.findChildViewById(root, R.id.tvPickupNow) as TextView? ?: root.missingView(R.id.tvPickupNow)
        val tvPickupShopCount = ViewLookup.findChildViewById(root, R.id.tvPickupShopCount) as TextView? ?: root.missingView(R.id.tvPickupShopCount)
        val tvPrice = ViewLookup.findChildViewById(root, R.id.tvPrice) as TextView? ?: root.missingView(R.id.tvPrice)
        val tvRecommendedCount = ViewLookup.findChildViewById(root, R.id.tvRecommendedCount) as TextView? ?: root.missingView(R.id.tvRecommendedCount)
        ViewLookup.findChildViewById(root, R.id.tvRecommendedTitle) as TextView? ?: root.missingView(R.id.tvRecommendedTitle)
        ViewLookup.findChildViewById(root, R.id.tvSellersTitle) as TextView? ?: root.missingView(R.id.tvSellersTitle)
        ViewLookup.findChildViewById(root, R.id.tvSizes) as TextView? ?: root.missingView(R.id.tvSizes)
        // Lookups without a cast accept any View subclass, so these checks only fail when the id
        // is missing, never for a type mismatch.
        ViewLookup.findChildViewById(root, R.id.vAbilitiesDivider) ?: root.missingView(R.id.vAbilitiesDivider)
        ViewLookup.findChildViewById(root, R.id.vAddAnchor) ?: root.missingView(R.id.vAddAnchor)
        ViewLookup.findChildViewById(root, R.id.vAddDividerStub) ?: root.missingView(R.id.vAddDividerStub)
        ViewLookup.findChildViewById(root, R.id.vAddStub) ?: root.missingView(R.id.vAddStub)
        ViewLookup.findChildViewById(root, R.id.vBottomDivider) ?: root.missingView(R.id.vBottomDivider)
        ViewLookup.findChildViewById(root, R.id.vBottomDividerStub) ?: root.missingView(R.id.vBottomDividerStub)
        ViewLookup.findChildViewById(root, R.id.vDetailsDividerStub) ?: root.missingView(R.id.vDetailsDividerStub)
        ViewLookup.findChildViewById(root, R.id.vGuaranteeDividerStub) ?: root.missingView(R.id.vGuaranteeDividerStub)
        ViewLookup.findChildViewById(root, R.id.vInfoAnchor) ?: root.missingView(R.id.vInfoAnchor)
        ViewLookup.findChildViewById(root, R.id.vNameStub) ?: root.missingView(R.id.vNameStub)
        ViewLookup.findChildViewById(root, R.id.vPlusStub) ?: root.missingView(R.id.vPlusStub)
        ViewLookup.findChildViewById(root, R.id.vPriceStub) ?: root.missingView(R.id.vPriceStub)
        ViewLookup.findChildViewById(root, R.id.vProductDivider) ?: root.missingView(R.id.vProductDivider)
        // PromoCodeLabel is used without an import, so it resolves to a type in this same package.
        val vPromoCodeLabelApplied = ViewLookup.findChildViewById(root, R.id.vPromoCodeLabelApplied) as PromoCodeLabel? ?: root.missingView(R.id.vPromoCodeLabelApplied)
        ViewLookup.findChildViewById(root, R.id.vRecommendTitleStub) ?: root.missingView(R.id.vRecommendTitleStub)
        ViewLookup.findChildViewById(root, R.id.vShopsDividerStub) ?: root.missingView(R.id.vShopsDividerStub)
        // Kept as a plain View because the binding needs only the overlay itself, and any widget
        // class in the layout will pass.
        val vSizesClickOverlay = ViewLookup.findChildViewById(root, R.id.vSizesClickOverlay) ?: root.missingView(R.id.vSizesClickOverlay)
        val vgContent = ViewLookup.findChildViewById(root, R.id.vgContent) as NestedScrollView? ?: root.missingView(R.id.vgContent)
        // Unchecked cast: if the fragment's root is not a CoordinatorLayout this throws
        // ClassCastException instead of the missing-view error. This reference is passed twice to
        // the binding constructor, as its first and thirtieth argument.
        val vgItem = root as CoordinatorLayout
        // The online pay section is found first as a plain view so that its own children can be
        // searched within that subtree only.
        val vgOnlinePayView = ViewLookup.findChildViewById(root, R.id.vgOnlinePay) ?: root.missingView(R.id.vgOnlinePay)
        // These nested checks call missingView on the section view; the message is built the same
        // way, but the search covers only the section's descendants.
        ViewLookup.findChildViewById(vgOnlinePayView, R.id.imageView) as ImageView? ?: vgOnlinePayView.missingView(R.id.imageView)
        ViewLookup.findChildViewById(vgOnlinePayView, R.id.textView) as TextView? ?: vgOnlinePayView.missingView(R.id.textView)
        ViewLookup.findChildViewById(vgOnlinePayView, R.id.tvOnlinePayPrice) as TextView? ?: vgOnlinePayView.missingView(R.id.tvOnlinePayPrice)
        ViewLookup.findChildViewById(vgOnlinePayView, R.id.view) ?: vgOnlinePayView.missingView(R.id.view)
        ViewLookup.findChildViewById(vgOnlinePayView, R.id.view2) ?: vgOnlinePayView.missingView(R.id.view2)
        // The section is wrapped only after all five of its children have been confirmed. A
        // missing child is therefore reported by its own id, while a section of the wrong class
        // fails here with ClassCastException.
        val vgOnlinePay = OnlinePayBinding(vgOnlinePayView as ConstraintLayout)
        ViewLookup.findChildViewById(root, R.id.vgPrice) as ConstraintLayout? ?: root.missingView(R.id.vgPrice)
        val vgRoot = ViewLookup.findChildViewById(root, R.id.vgRoot) as ConstraintLayout? ?: root.missingView(R.id.vgRoot)
        // Like the other NestedScrollView, the skeleton is looked up by id beneath root, and a
        // wrong widget class fails at the cast.
        val vgSkeleton = ViewLookup.findChildViewById(root, R.id.vgSkeleton) as NestedScrollView? ?: root.missingView(R.id.vgSkeleton)
        // Arguments are matched by position, so their order must match the ProductFragmentBinding
        // constructor exactly. Swapping two views of the same type would still compile and would
        // bind the wrong widgets.
        return ProductFragmentBinding(
            vgItem,
            cvProductReview,
            cvPromoLabels,
            cvPromotion,
            fSellers,
            gRecommended,
            gSizes,
            ivFavorite,
            ivPreview,
            rvAbilities,
            rvPreview,
            rvRecommendedProducts,
            rvRecommendedProductsStub,
            rvSellers,
            rvSizes,
            tvAdd,
            tvAddToCart,
            tvDiscount,
            tvDiscountCoupon,
            tvMoreSellers,
            tvName,
            tvOldPrice,
            tvPickupNow,
            tvPickupShopCount,
            tvPrice,
            tvRecommendedCount,
            vPromoCodeLabelApplied,
            vSizesClickOverlay,
            vgContent,
            vgItem,
            vgOnlinePay,
            vgRoot,
            vgSkeleton,
        )
    }
}
