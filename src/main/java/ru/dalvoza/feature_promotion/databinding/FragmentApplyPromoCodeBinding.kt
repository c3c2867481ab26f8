/*
 * Holds the apply-promo-code screen's views, including the nested app bar binding, all passed in
 * by the caller. Nothing here looks them up, so the caller must pass views from this layout.
 */
package ru.dalvoza.feature_promotion.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import ru.dalvoza.design_common.databinding.LayoutAppbarBinding
import ru.dalvoza.presentation.promotion.promocode.apply.ApplyMyPromoCodesView

/**
 * The views of layout fragment_apply_promo_code (the apply-promo-code screen), bound by the
 * fragment's binding closure.
 */
class FragmentApplyPromoCodeBinding(
    private val rootView: CoordinatorLayout,
    val applyMyPromoCodesView: ApplyMyPromoCodesView,
    val vAppBar: LayoutAppbarBinding,
    val vgContent: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
