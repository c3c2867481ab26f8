/*
 * Binds the empty-orders layout, whose root is itself the refresh layout.
 */
package ru.dalvoza.customer.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout layout_my_orders_empty (no orders yet). */
class LayoutMyOrdersEmptyBinding private constructor(
    private val rootView: View,
    val srlEmptyOrders: SwipeRefreshLayout,
    val titleView: TextView,
    val nameView: TextView,
    val tvToCatalog: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The root is cast to SwipeRefreshLayout, which throws ClassCastException for any other
         * root type, and the same view serves as both root and srlEmptyOrders. The three texts are
         * found by id, and a missing one throws IllegalArgumentException.
         */
        @JvmStatic
        fun bind(rootView: View) = LayoutMyOrdersEmptyBinding(
            rootView,
            rootView as SwipeRefreshLayout,
            ViewCompat.requireViewById(rootView, R.id.titleView),
            ViewCompat.requireViewById(rootView, R.id.nameView),
            ViewCompat.requireViewById(rootView, R.id.tvToCatalog),
        )
    }
}
