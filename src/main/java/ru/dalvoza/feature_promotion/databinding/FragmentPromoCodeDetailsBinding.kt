/*
 * Gives the promo code details screen typed access to its scroll content, barcode image, code
 * card, action texts and promotion group. bind casts the root and looks up the six children in
 * constructor order, so a binding exists only when every view is present with the expected class.
 */
package ru.dalvoza.feature_promotion.databinding

import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import ru.dalvoza.presentation.promotion.design.PromoCodeInfoView
import ru.pridano.customer.R

/** The views of layout fragment_promo_code_details (one promo code). */
class FragmentPromoCodeDetailsBinding private constructor(
    private val rootView: CoordinatorLayout,
    val vgContent: ScrollView,
    val ivBarcode: ImageView,
    val cvPromoCode: PromoCodeInfoView,
    val tvActionDescription: TextView,
    val tvActionDuration: TextView,
    val gPromotion: Group,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        /**
         * A root that is not a CoordinatorLayout fails with ClassCastException before any lookup.
         * gPromotion is a ConstraintLayout Group, which sets the visibility of all its referenced
         * views together.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentPromoCodeDetailsBinding(
            rootView as CoordinatorLayout,
            ViewCompat.requireViewById(rootView, R.id.vgContent),
            ViewCompat.requireViewById(rootView, R.id.ivBarcode),
            ViewCompat.requireViewById(rootView, R.id.cvPromoCode),
            ViewCompat.requireViewById(rootView, R.id.tvActionDescription),
            ViewCompat.requireViewById(rootView, R.id.tvActionDuration),
            ViewCompat.requireViewById(rootView, R.id.gPromotion),
        )
    }
}
