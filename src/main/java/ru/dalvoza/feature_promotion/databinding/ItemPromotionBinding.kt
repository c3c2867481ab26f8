/*
 * Gives a promotion card typed access to its preview list, vIndicatorsAnchor, title and dates.
 * bind finds all four under the card's root and fails on the first one that is absent.
 */
package ru.dalvoza.feature_promotion.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout item_promotion (a promotion card of the list). */
class ItemPromotionBinding private constructor(
    private val rootView: View,
    val rvPreview: RecyclerView,
    val vIndicatorsAnchor: View,
    val tvPromoTitle: TextView,
    val tvDatesOfAction: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * vIndicatorsAnchor is typed as a plain View, so only the View API is reachable on it
         * without a cast.
         */
        @JvmStatic
        fun bind(rootView: View) = ItemPromotionBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.rvPreview),
            ViewCompat.requireViewById(rootView, R.id.vIndicatorsAnchor),
            ViewCompat.requireViewById(rootView, R.id.tvPromoTitle),
            ViewCompat.requireViewById(rootView, R.id.tvDatesOfAction),
        )
    }
}
