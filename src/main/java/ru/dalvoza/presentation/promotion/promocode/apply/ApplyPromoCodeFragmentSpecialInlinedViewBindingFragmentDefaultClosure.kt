/*
 * Builds the screen's view binding from a fragment's already created root view. It looks up each
 * required child by ID in a fixed order and stops at the first one that is missing. The binding
 * keeps the root, the promo code view, the bound app bar and the content layout. A missing child
 * raises a NullPointerException naming its resource ID, and a root that is not a CoordinatorLayout
 * raises a ClassCastException.
 */
package ru.dalvoza.presentation.promotion.promocode.apply

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import ru.dalvoza.design_common.databinding.LayoutAppbarBinding as ActionBarBinding
import ru.dalvoza.feature_promotion.databinding.FragmentApplyPromoCodeBinding as ApplyPromoCodeBinding
import ru.dalvoza.product.PromotionLabelsView
import ru.pridano.customer.R

class ApplyPromoCodeFragmentSpecialInlinedViewBindingFragmentDefaultClosure : (Fragment) -> ApplyPromoCodeBinding {

    override fun invoke(fragment: Fragment): ApplyPromoCodeBinding {
        // requireView throws IllegalStateException if called before the fragment's view is created
        // or after it is destroyed.
        val rootView: View = fragment.requireView()
        val id_apply_my_promo_codes_view: Int = R.id.apply_my_promo_codes_view
        val applyMyPromoCodesView =
            ViewBindings.findChildViewById<ApplyMyPromoCodesView>(rootView, id_apply_my_promo_codes_view)
        // The nested checks fix the lookup order as promo code view, app bar, labels, content, so
        // the error names only the first missing view.
        if (applyMyPromoCodesView != null) {
            val id_vAppBar: Int = R.id.vAppBar
            val _vAppBar = ViewBindings.findChildViewById<View>(rootView, id_vAppBar)
            if (_vAppBar != null) {
                // The app bar is an included layout, so its child view is wrapped in its own
                // binding rather than stored as a bare view.
                val vAppBar = ActionBarBinding.bind(_vAppBar)
                val id_vPromotionLabels: Int = R.id.vPromotionLabels
                // The labels view is required by the layout but not kept in the binding
                val promotionLabelsView =
                    ViewBindings.findChildViewById<PromotionLabelsView>(rootView, id_vPromotionLabels)
                if (promotionLabelsView != null) {
                    val id_vgContent: Int = R.id.vgContent
                    val vgContent = ViewBindings.findChildViewById<ConstraintLayout>(rootView, id_vgContent)
                    if (vgContent != null) {
                        // The cast is unchecked against the layout, so a different root type fails
                        // here rather than at lookup.
                        val root = rootView as CoordinatorLayout
                        return ApplyPromoCodeBinding(root, applyMyPromoCodesView, vAppBar, vgContent)
                    }

                    // Each throw sits after its own check, so reaching it means only that ID was
                    // null; getResourceName turns the integer ID into a readable name.
                    throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id_vgContent))
                }

                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id_vPromotionLabels))
            }

            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id_vAppBar))
        }

        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id_apply_my_promo_codes_view))

    }

}
