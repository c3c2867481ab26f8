/*
 * Gives the promo codes screen two pull-to-refresh layouts, srlPromoCodes and srlEmptyPromoCodes,
 * plus rvPromoCodes, all found by bind under the given root.
 */
package ru.dalvoza.feature_promotion.databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout fragment_promo_codes (the promo codes list). */
class FragmentPromoCodesBinding private constructor(
    private val rootView: View,
    val srlPromoCodes: SwipeRefreshLayout,
    val rvPromoCodes: RecyclerView,
    val srlEmptyPromoCodes: SwipeRefreshLayout,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The lookups run in constructor order and stop at the first absent id with
         * IllegalArgumentException.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentPromoCodesBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.srlPromoCodes),
            ViewCompat.requireViewById(rootView, R.id.rvPromoCodes),
            ViewCompat.requireViewById(rootView, R.id.srlEmptyPromoCodes),
        )
    }
}
