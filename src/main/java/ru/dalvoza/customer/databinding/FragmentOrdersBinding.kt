/*
 * Binds the orders list layout, giving typed access to its refresh layout and its list.
 */
package ru.dalvoza.customer.databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout fragment_orders (the orders list). */
class FragmentOrdersBinding private constructor(
    private val rootView: View,
    val srlOrders: SwipeRefreshLayout,
    val rvOrders: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * requireViewById throws IllegalArgumentException when either id is missing, so a layout
         * without them fails as soon as it is bound.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentOrdersBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.srlOrders),
            ViewCompat.requireViewById(rootView, R.id.rvOrders),
        )
    }
}
