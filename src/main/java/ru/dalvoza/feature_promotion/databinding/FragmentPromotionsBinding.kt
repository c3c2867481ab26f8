/*
 * Gives the promotions screen its pull-to-refresh layout and list as fields. bind looks both up
 * under the root, which is kept as a plain View without a cast.
 */
package ru.dalvoza.feature_promotion.databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout fragment_promotions (the promotions list). */
class FragmentPromotionsBinding private constructor(
    private val rootView: View,
    val srlPromotions: SwipeRefreshLayout,
    val rvPromotions: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Fails with IllegalArgumentException on an absent id, and with ClassCastException if a
         * found view has another class.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentPromotionsBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.srlPromotions),
            ViewCompat.requireViewById(rootView, R.id.rvPromotions),
        )
    }
}
