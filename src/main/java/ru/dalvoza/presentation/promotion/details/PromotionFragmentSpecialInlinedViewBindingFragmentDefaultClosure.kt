/*
 * Builds a PromotionDetailsBinding from a fragment whose layout is already inflated, without
 * inflating anything itself. It takes the fragment's root view and looks up each required child by
 * resource id. As soon as one lookup returns null, it fails with a NullPointerException that names
 * the missing id. The found views are then passed positionally to the binding constructor, with
 * the root cast to CoordinatorLayout, so this must only run while the fragment has a view.
 */
package ru.dalvoza.presentation.promotion.details

import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import binding.PromotionDetailsBinding
import ru.dalvoza.presentation.promotion.design.PromoCodeInfoView
import ru.pridano.customer.R
import androidx.viewbinding.ViewBindings as ChildViews

class PromotionFragmentSpecialInlinedViewBindingFragmentDefaultClosure : Function1<Fragment, PromotionDetailsBinding> {

    /**
     * The lookups run in a fixed order, so the first missing view in that order is the one
     * reported, and later ids are not checked once one throws.
     */
    override fun invoke(fragment: Fragment): PromotionDetailsBinding {
        // requireView throws IllegalStateException when the fragment has no view, so this cannot
        // be called before its view is created or after it is destroyed.
        val view = fragment.requireView()
        // findChildViewById searches the root's descendants but skips the root itself, and it
        // returns null if the root is not a ViewGroup. The elvis branch turns any null into the
        // error thrown below.
        val btnSeeAll = ChildViews.findChildViewById<TextView>(view, R.id.btnSeeAll)
            ?: throwViewNotFound(view, R.id.btnSeeAll)
        val cvPromoCode = ChildViews.findChildViewById<PromoCodeInfoView>(view, R.id.cvPromoCode)
            ?: throwViewNotFound(view, R.id.cvPromoCode)
        val gDescription = ChildViews.findChildViewById<Group>(view, R.id.gDescription)
            ?: throwViewNotFound(view, R.id.gDescription)
        val gInShops = ChildViews.findChildViewById<Group>(view, R.id.gInShops)
            ?: throwViewNotFound(view, R.id.gInShops)
        val gProducts = ChildViews.findChildViewById<Group>(view, R.id.gProducts)
            ?: throwViewNotFound(view, R.id.gProducts)
        val gTerms = ChildViews.findChildViewById<Group>(view, R.id.gTerms)
            ?: throwViewNotFound(view, R.id.gTerms)
        val rvPreview = ChildViews.findChildViewById<RecyclerView>(view, R.id.rvPreview)
            ?: throwViewNotFound(view, R.id.rvPreview)
        val rvProducts = ChildViews.findChildViewById<RecyclerView>(view, R.id.rvProducts)
            ?: throwViewNotFound(view, R.id.rvProducts)
        // This title, like the other unassigned lookups, is only checked for presence: a missing
        // one still throws, but the view itself is not handed to the binding.
        ChildViews.findChildViewById<TextView>(view, R.id.tvActionProductsTitle)
            ?: throwViewNotFound(view, R.id.tvActionProductsTitle)
        val tvAuthForPromoCode = ChildViews.findChildViewById<TextView>(view, R.id.tvAuthForPromoCode)
            ?: throwViewNotFound(view, R.id.tvAuthForPromoCode)
        val tvDatesOfAction = ChildViews.findChildViewById<TextView>(view, R.id.tvDatesOfAction)
            ?: throwViewNotFound(view, R.id.tvDatesOfAction)
        ChildViews.findChildViewById<TextView>(view, R.id.tvDatesOfActionTitle)
            ?: throwViewNotFound(view, R.id.tvDatesOfActionTitle)
        val tvDescription = ChildViews.findChildViewById<TextView>(view, R.id.tvDescription)
            ?: throwViewNotFound(view, R.id.tvDescription)
        ChildViews.findChildViewById<TextView>(view, R.id.tvDescriptionTitle)
            ?: throwViewNotFound(view, R.id.tvDescriptionTitle)
        val tvInShops = ChildViews.findChildViewById<TextView>(view, R.id.tvInShops)
            ?: throwViewNotFound(view, R.id.tvInShops)
        val tvPromoCodeAction = ChildViews.findChildViewById<TextView>(view, R.id.tvPromoCodeAction)
            ?: throwViewNotFound(view, R.id.tvPromoCodeAction)
        val tvPromoCodeTitle = ChildViews.findChildViewById<TextView>(view, R.id.tvPromoCodeTitle)
            ?: throwViewNotFound(view, R.id.tvPromoCodeTitle)
        val tvPromoTitle = ChildViews.findChildViewById<TextView>(view, R.id.tvPromoTitle)
            ?: throwViewNotFound(view, R.id.tvPromoTitle)
        val tvTerms = ChildViews.findChildViewById<TextView>(view, R.id.tvTerms)
            ?: throwViewNotFound(view, R.id.tvTerms)
        ChildViews.findChildViewById<TextView>(view, R.id.tvTermsTitle)
            ?: throwViewNotFound(view, R.id.tvTermsTitle)
        val vIndicatorsAnchor = ChildViews.findChildViewById<View>(view, R.id.vIndicatorsAnchor)
            ?: throwViewNotFound(view, R.id.vIndicatorsAnchor)
        ChildViews.findChildViewById<View>(view, R.id.vProductsDivider)
            ?: throwViewNotFound(view, R.id.vProductsDivider)
        val vPromoCodeActionBackground = ChildViews.findChildViewById<View>(view, R.id.vPromoCodeActionBackground)
            ?: throwViewNotFound(view, R.id.vPromoCodeActionBackground)
        val vPromoCodeActionBottomDivider = ChildViews.findChildViewById<View>(view, R.id.vPromoCodeActionBottomDivider)
            ?: throwViewNotFound(view, R.id.vPromoCodeActionBottomDivider)
        val vPromoCodeActionTopDivider = ChildViews.findChildViewById<View>(view, R.id.vPromoCodeActionTopDivider)
            ?: throwViewNotFound(view, R.id.vPromoCodeActionTopDivider)
        val vPromoCodeBottomDivider = ChildViews.findChildViewById<View>(view, R.id.vPromoCodeBottomDivider)
            ?: throwViewNotFound(view, R.id.vPromoCodeBottomDivider)
        val vPromoCodeTopDivider = ChildViews.findChildViewById<View>(view, R.id.vPromoCodeTopDivider)
            ?: throwViewNotFound(view, R.id.vPromoCodeTopDivider)
        ChildViews.findChildViewById<View>(view, R.id.vShopsDivider)
            ?: throwViewNotFound(view, R.id.vShopsDivider)
        val vgContent = ChildViews.findChildViewById<ScrollView>(view, R.id.vgContent)
            ?: throwViewNotFound(view, R.id.vgContent)
        val vgRoot = ChildViews.findChildViewById<ConstraintLayout>(view, R.id.vgRoot)
            ?: throwViewNotFound(view, R.id.vgRoot)

        // Arguments are positional, so their order must match the binding constructor's parameters
        // exactly; swapping two views of the same type would still compile but bind the wrong
        // views. The cast throws ClassCastException if the layout's root is not a
        // CoordinatorLayout.
        return PromotionDetailsBinding(
            view as CoordinatorLayout,
            btnSeeAll,
            cvPromoCode,
            gDescription,
            gInShops,
            gProducts,
            gTerms,
            rvPreview,
            rvProducts,
            tvAuthForPromoCode,
            tvDatesOfAction,
            tvDescription,
            tvInShops,
            tvPromoCodeAction,
            tvPromoCodeTitle,
            tvPromoTitle,
            tvTerms,
            vIndicatorsAnchor,
            vPromoCodeActionBackground,
            vPromoCodeActionBottomDivider,
            vPromoCodeActionTopDivider,
            vPromoCodeBottomDivider,
            vPromoCodeTopDivider,
            vgContent,
            vgRoot
        )
    }

    /**
     * Returns Nothing so that each ?: expression above keeps its non-null type. getResourceName
     * gives the full name, e.g. package:id/btnSeeAll, and itself throws
     * Resources.NotFoundException if the id is unknown to these resources.
     */
    private fun throwViewNotFound(view: View, id: Int): Nothing {
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
